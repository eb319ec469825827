/*
 * Handles the CameraX save result for the two-sided ID card screen, where the front and the back
 * are shot in turn. Each saved photo is compressed in place on IO. Then, on the main thread, the
 * progress bar is hidden and clicks are re-enabled. When enabled is set, mode counts the shots:
 * the first path is kept in lastAction and the prompt switches to the back page, and the second
 * shot opens cropping with both paths. Otherwise each path is added to the document view model.
 * Errors restore the controls and call delete on the directory when it holds exactly one entry.
 */
package app.retake

import android.util.Log
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.lifecycle.lifecycleScope
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import androidx.navigation.fragment.NavHostFragment
import androidx.core.os.bundleOf
import com.bumptech.glide.Glide
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMulti
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class MultiCaptureCallback(
    private val f: RetakeFragmentIdCardMulti
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        f.lifecycleScope.launch(Dispatchers.IO) {
            Compressor.compress(f.activity, f.originalImageFile!!) {
                default()
                // The compressed output replaces the captured file, so every path handed on below
                // points at the compressed image.
                destination(f.originalImageFile!!)
            }
            withContext(Dispatchers.Main) {
                f.binding?.progressBar?.visibility = View.GONE
                f.clickEnabled = true

                if (f.enabled) {
                    // The first shot keeps the front image, the second one opens cropping with both
                    f.mode++
                    if (f.mode == 1) {
                        f.permissionChecked = true
                        // lastAction holds the front image path until the second shot. At that
                        // point it goes into the bundle as originalImageFilePath, and the current
                        // file becomes originalImageFilePath2.
                        f.lastAction = f.originalImageFile!!.absolutePath
                        f.binding?.cardText?.text = f.activity.getString(R.string.back_page)
                    }
                    if (f.mode == 2) {
                        val b = bundleOf(
                            "documentDirectory" to f.documentDirectory,
                            "originalImageFilePath" to f.lastAction,
                            "originalImageFilePath2" to f.originalImageFile!!.absolutePath
                        )
                        try {
                            val currentDest = NavHostFragment.findNavController(f).currentDestination
                            // The navigate call runs only from the retake destination and only
                            // while navigationAllowed is set. A callback arriving after the screen
                            // has changed therefore does not navigate.
                            if (currentDest?.id == R.id.retakeFragmentIdCardMulti &&
                                f.navigationAllowed
                            ) {
                                NavHostFragment.findNavController(f)
                                    .navigate(
                                        R.id.action_retakeFragmentIdCardMulti_to_cropFragmentIdCardMulti,
                                        b
                                    )
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    f.getDocumentViewModel().imagePaths.add(f.originalImageFile!!.absolutePath)
                    f.binding?.proceedNext?.visibility = View.VISIBLE
                    f.binding?.lastImageThumbnail?.let {
                        Glide.with(f.activity).load(f.originalImageFile).into(it)
                    }
                    f.binding?.countText?.text = f.getDocumentViewModel().imageCount().toString()
                }
            }
        }
    }

    override fun onError(exception: ImageCaptureException) {
        f.binding?.progressBar?.visibility = View.GONE
        f.clickEnabled = true
        Log.e(f.logTag, "onError: Photo capture failed: ${exception.message}")

        val directory = File(f.documentDirectory)
        if (directory.exists()) {
            val files = directory.listFiles()
            if (files != null && files.size == 1) {
                directory.delete()
            }
        }
    }
}
