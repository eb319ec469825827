/*
 * Handles the camera permission result for RetakeFragment: a grant runs the pending action, and a
 * denial does nothing.
 */
package app.retake

import com.selnomex.docscan.ui.retake.RetakeFragment

class RetakeCameraPermissionCallback(val fragment: RetakeFragment) : (Boolean) -> Unit {

    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            fragment.handlePendingAction()
        }
    }
}
