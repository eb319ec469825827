package app.callbacks

import app.retake.bindRetakeCamera
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMulti

/**
 * Posted to the view finder of RetakeFragmentIdCardMulti: binds the preview and the still capture
 * once the camera provider is ready. kind is the number the caller passes (19).
 */
class ViewFinderRunnable(private val fragment: RetakeFragmentIdCardMulti, private val kind: Int) : Runnable {
    override fun run() {
        bindRetakeCamera(fragment, fragment.binding?.viewFinder) { imageCapture, camera ->
            fragment.imageCapture = imageCapture
            fragment.camera = camera
        }
    }
}
