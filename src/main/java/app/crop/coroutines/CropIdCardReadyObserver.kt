/*
 * Runs the ID-card fragment's pending action when given true and ignores false.
 */
package app.crop.coroutines

import com.selnomex.docscan.ui.crop.CropFragmentIdCard

class CropIdCardReadyObserver(
    private val card: CropFragmentIdCard,
) : (Boolean) -> Unit {

    override fun invoke(ready: Boolean) {
        if (ready) card.handlePendingAction()
    }
}
