/*
 * Runs the fragment's pending action only when the toggle turns on; false is ignored.
 */
package app.edit

import com.selnomex.docscan.ui.edit.EditFragment

class SignatureToggleListener(private val fragment: EditFragment) : Function1<Boolean, Unit> {

    override fun invoke(isToggled: Boolean) {
        if (isToggled) {
            fragment.performPendingAction()
        }
    }
}
