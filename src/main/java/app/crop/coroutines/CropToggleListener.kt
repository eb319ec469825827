/*
 * Boolean callback for the single-document crop screen that runs the fragment's pending action
 * only when given true.
 */
package app.crop.coroutines

import com.selnomex.docscan.ui.crop.CropFragment

class CropToggleListener(private val fragment: CropFragment) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            fragment.run {
                handlePendingAction()
            }
        }
    }
}
