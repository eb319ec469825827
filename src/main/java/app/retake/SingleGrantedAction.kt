/*
 * Calls the single-sided fragment's handleAction when permission is granted and ignores a denial.
 */
package app.retake

import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMultiSingle

internal class SingleGrantedAction(
    private val f: RetakeFragmentIdCardMultiSingle
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            f.handleAction()
        }
    }
}
