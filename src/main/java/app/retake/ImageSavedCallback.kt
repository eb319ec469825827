/*
 * Finishes a capture of the ID card single-side retake screen using that fragment's state. On
 * success, compression runs on the IO dispatcher before the view and navigation steps on the main
 * thread. Both paths hide the progress bar and set isResumeAllowed back to true.
 */
package app.retake

import android.util.Log
import android.view.View
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMultiSingle
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Save result of a RetakeFragmentIdCardMultiSingle capture (ClickListener case 17): the new side is
 * compressed over its file, then the screen hands "add_note" back and returns to the card it came
 * from, as its gallery variant (SingleRetakeLoader) does.
 */
class ImageSavedCallback(private val fragment: RetakeFragmentIdCardMultiSingle) :
    ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        fragment.lifecycleScope.launch(Dispatchers.IO) {
            // outputFile must be set before the capture, because both reads assert non-null. It is
            // both source and destination, so the compressed image replaces the captured one.
            Compressor.compress(fragment.activity, fragment.outputFile!!) {
                default()
                destination(fragment.outputFile!!)
            }
            // The result is posted only after compression finishes, since compress suspends until
            // then.
            withContext(Dispatchers.Main) {
                fragment.binding?.progressBar?.visibility = View.GONE
                fragment.isResumeAllowed = true
                fragment.setFragmentResult(
                    "add_note",
                    bundleOf("documentDirectory" to fragment.documentDirectory, "note" to true)
                )
                try {
                    val navController = NavHostFragment.findNavController(fragment)
                    // Pops only if this screen is still on top and resumed, so a user who has
                    // already left is not sent back.
                    if (navController.currentDestination?.id == R.id.retakeFragmentIdCardMultiSingle && fragment.isResumed) {
                        navController.popBackStack()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * No result is posted and the screen stays open.
     */
    override fun onError(exception: ImageCaptureException) {
        fragment.binding?.progressBar?.visibility = View.GONE
        fragment.isResumeAllowed = true
        Log.e(fragment.logTag, "onError: Photo capture failed: ${exception.message}")
    }
}
