/*
 * Function object that calls the fragment's handlePendingAction only on true, ignoring false.
 */
package app.edit

import com.selnomex.docscan.ui.edit.EditPictureFragment

class BooleanFlagObserver(private val fragment: EditPictureFragment) : (Boolean) -> Unit {
    override fun invoke(flag: Boolean) {
        if (flag) {
            fragment.handlePendingAction()
        }
    }
}
