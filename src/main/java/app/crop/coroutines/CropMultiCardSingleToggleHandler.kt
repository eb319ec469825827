/*
 * Toggle listener as a function value: a checked state runs the fragment's pending action;
 * unchecking does nothing.
 */
package app.crop.coroutines

import com.selnomex.docscan.ui.crop.CropFragmentMultiCardSingle

class CropMultiCardSingleToggleHandler(private val fragment: CropFragmentMultiCardSingle) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        if (!isChecked) return
        fragment.dispatchPendingAction()
    }
}
