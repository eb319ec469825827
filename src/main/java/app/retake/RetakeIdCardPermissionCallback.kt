/*
 * Handles the permission result for RetakeFragmentIdCard: a grant runs handleAction, and a denial
 * does nothing.
 */
package app.retake

import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard

class RetakeIdCardPermissionCallback(val card: RetakeFragmentIdCard) :
    (Boolean) -> Unit {

    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            card.handleAction()
        }
    }
}
