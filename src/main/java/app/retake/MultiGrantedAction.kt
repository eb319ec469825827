/*
 * Permission result callback that calls the fragment's handleAction only when access is granted.
 */
package app.retake

import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMulti

internal class MultiGrantedAction(
    private val f: RetakeFragmentIdCardMulti
) : (Boolean) -> Unit {
    override fun invoke(granted: Boolean) {
        if (granted) {
            f.handleAction()
        }
    }
}
