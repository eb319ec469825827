package app.edit

import com.selnomex.docscan.ui.edit.EditFragmentMulti

/**
 * Runs the pending action once the request is granted.
 */
internal class EditFragmentCallback(val editFragment: EditFragmentMulti) : (Boolean) -> Unit {
    /**
     * it is the grant result; false leaves the pending action unrun.
     */
    override fun invoke(it: Boolean) {
        if (it) {
            editFragment.runPendingAction()
        }
    }
}
