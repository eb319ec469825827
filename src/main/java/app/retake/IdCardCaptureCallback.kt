/*
 * Receives the CameraX save result for a single ID card retake screen and works only through the
 * fragment it wraps. A saved photo is compressed in place on the IO dispatcher. Back on the main
 * thread, the progress bar is hidden. Then, depending on adsEnabled, either the crop screen opens
 * with the directory and image path, or the path is added to the scan view model and the thumbnail
 * and counter are refreshed. A failed save restores the controls and calls delete on the document
 * directory when it holds exactly one entry. originalImageFile must be set before capture, since
 * every success branch dereferences it.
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
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class IdCardCaptureCallback(
    private val f: RetakeFragmentIdCard
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        // Compression blocks on file I/O, so it runs on IO in the fragment's lifecycle scope. The
        // job is cancelled if that lifecycle is destroyed first.
        f.lifecycleScope.launch(Dispatchers.IO) {
            Compressor.compress(f.activity, f.originalImageFile!!) {
                default()
                // Using the source file as the destination overwrites the captured photo, so the
                // later steps read the compressed image from the same path.
                destination(f.originalImageFile!!)
            }
            withContext(Dispatchers.Main) {
                f.binding?.progressBar?.visibility = View.GONE
                f.initialized = true

                if (f.adsEnabled) {
                    val b = bundleOf(
                        "documentDirectory" to f.documentDirectory,
                        "originalImageFilePath" to f.originalImageFile!!.absolutePath
                    )
                    try {
                        // Navigation happens only while still on the retake destination and with
                        // delayActive set, because the action id belongs to that destination. Any
                        // navigation failure is caught and printed.
                        val currentDest = NavHostFragment.findNavController(f).currentDestination
                        if (currentDest?.id == R.id.retakeFragmentIdCard &&
                            f.delayActive
                        ) {
                            NavHostFragment.findNavController(f)
                                .navigate(
                                    R.id.action_retakeFragmentIdCard_to_cropFragmentIdCard,
                                    b
                                )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    f.getScanViewModel().imagePaths.add(f.originalImageFile!!.absolutePath)
                    f.binding?.proceedNext?.visibility = View.VISIBLE
                    f.binding?.lastImageThumbnail?.let {
                        Glide.with(f.activity).load(f.originalImageFile).into(it)
                    }
                    f.binding?.countText?.text = f.getScanViewModel().imageCount().toString()
                }
            }
        }
    }

    override fun onError(exception: ImageCaptureException) {
        f.binding?.progressBar?.visibility = View.GONE
        f.initialized = true
        Log.e(f.logTag, "onError: Photo capture failed: ${exception.message}")

        val directory = File(f.documentDirectory.toString())
        if (directory.exists()) {
            val files = directory.listFiles()
            if (files != null && files.size == 1) {
                directory.delete()
            }
        }
    }
}
