package y

import androidx.activity.result.ActivityResultCallback
import app.callbacks.ViewFinderRunnable
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMulti

/**
 * Camera permission result of RetakeFragmentIdCardMulti: once granted the camera starts. kind is
 * the number the caller passes (9).
 */
class ResultCallback(private val fragment: RetakeFragmentIdCardMulti, private val kind: Int) :
    ActivityResultCallback<Boolean> {
    override fun onActivityResult(isGranted: Boolean) {
        if (isGranted) {
            fragment.binding?.viewFinder?.post(ViewFinderRunnable(fragment, 19))
        }
    }
}
