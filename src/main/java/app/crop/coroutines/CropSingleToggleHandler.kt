/*
 * Function-value toggle listener: when checked, it runs the fragment's pending action; unchecking
 * is ignored.
 */
package app.crop.coroutines

import com.selnomex.docscan.ui.crop.CropFragmentSingle

class CropSingleToggleHandler(
    private val fragment: CropFragmentSingle
) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        if (isChecked) {
            fragment.processPendingAction()
        }
    }
}
