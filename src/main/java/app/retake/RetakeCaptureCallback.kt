/*
 * Handles CameraX save results for RetakeFragment. On success the photo is compressed in place on
 * the IO dispatcher. Then, on the main thread, progress is hidden, ads are re-enabled and the
 * photo either goes back to the caller as an add_note result with the screen popped, or joins the
 * selected images with the thumbnail and counter updated. On failure the same UI state is restored
 * and the error is logged.
 */
package app.retake

import android.util.Log
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import androidx.fragment.app.setFragmentResult
import com.bumptech.glide.Glide
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.retake.RetakeFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class RetakeCaptureCallback(val fragment: RetakeFragment) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        // Runs in the fragment's lifecycleScope, so it is cancelled with that lifecycle; photoFile
        // must stay non-null or the !! calls throw.
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            Compressor.compress(fragment.hostActivity, fragment.photoFile!!) {
                default()
                // The destination is the same file, so the capture is overwritten by its
                // compressed version.
                destination(fragment.photoFile!!)
            }

            withContext(Dispatchers.Main) {
                fragment.binding?.progressBar?.visibility = android.view.View.GONE
                fragment.adsEnabled = true

                if (fragment.isReady) {
                    val photoFile = fragment.photoFile!!
                    val bundle = bundleOf(
                        "documentDirectory" to fragment.documentDirectory,
                        "originalImageFilePath" to photoFile.absolutePath,
                        "note" to true
                    )
                    fragment.setFragmentResult("add_note", bundle)

                    try {
                        val currentDestination =
                            fragment.findNavController().currentDestination
                        // Pops only while the retake screen is still current and captureBusy is
                        // set, so a late result does not pop another screen; navigation exceptions
                        // are printed and swallowed.
                        if (currentDestination != null && currentDestination.id == R.id.retakeFragment && fragment.captureBusy) {
                            fragment.findNavController().popBackStack()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    // On this path the photo's path joins the view model's selection, and the
                    // counter shows selectedCount.
                    fragment.databaseViewModel.selectedImagePaths.add(fragment.photoFile!!.absolutePath)
                    fragment.binding?.proceedNext?.visibility = android.view.View.VISIBLE
                    fragment.binding?.lastImageThumbnail?.let {
                        Glide.with(fragment.hostActivity).load(fragment.photoFile).into(it)
                    }
                    fragment.binding?.countText?.text =
                        fragment.databaseViewModel.selectedCount().toString()
                }
            }
        }
    }

    override fun onError(exception: ImageCaptureException) {
        fragment.binding?.progressBar?.visibility = android.view.View.GONE
        fragment.adsEnabled = true
        Log.e(fragment.logTag, "onError: Photo capture failed: " + exception.message)

        val folderDir = File(fragment.documentDirectory.toString())
        // delete is called only when the folder lists exactly one entry; a null listing skips it.
        if (folderDir.exists() && folderDir.listFiles()?.size == 1) {
            folderDir.delete()
        }
    }
}
