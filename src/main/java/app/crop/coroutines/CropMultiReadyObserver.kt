/*
 * Dispatches the multi-page crop fragment's pending action when given true and ignores false.
 */
package app.crop.coroutines

import com.selnomex.docscan.ui.crop.CropFragmentMulti

class CropMultiReadyObserver(
    private val multi: CropFragmentMulti,
) : (Boolean) -> Unit {

    override fun invoke(ready: Boolean) {
        if (ready) multi.dispatchPendingAction()
    }
}
