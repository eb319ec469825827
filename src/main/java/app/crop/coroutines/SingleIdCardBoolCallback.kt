/*
 * Runs the fragment's handleAction only when invoked with true; false does nothing.
 */
package app.crop.coroutines

import com.selnomex.docscan.ui.crop.CropFragmentSingleIdCard

class SingleIdCardBoolCallback(
    private val fragment: CropFragmentSingleIdCard
) : (Boolean) -> Unit {
    override fun invoke(isIcon: Boolean) {
        if (isIcon) {
            with(fragment) {
                handleAction()
            }
        }
    }
}
