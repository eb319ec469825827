/*
 * Back-press callback for CropFragmentMultiCardSingle, enabled from construction. A press is
 * ignored while the overlay root is visible, or unless both isReady and isProcessing are true;
 * otherwise clicks are paused and "onBackClick" is recorded as the pending action.
 */
package app.crop.coroutines

import android.view.View
import androidx.activity.OnBackPressedCallback
import app.ui.AdCounter
import app.callbacks.BackActionResolver
import com.selnomex.docscan.ui.crop.CropFragmentMultiCardSingle

class CropMultiCardBackHandler(
    private val fragment: CropFragmentMultiCardSingle
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val isAdShowing = fragment.binding?.overlayLayout?.root?.visibility == View.VISIBLE
        if (isAdShowing) return

        if (!fragment.isReady || !fragment.isProcessing) return
        fragment.disableClicksTemporarily()
        fragment.pendingAction = "onBackClick"

        // Mode 0 calls openAd, 1 calls showInterstitial and 2 runs the pending action at once; any
        // other value leaves the action pending.
        when (BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode())) {
            0 -> fragment.openAd()
            1 -> fragment.showInterstitial()
            2 -> fragment.dispatchPendingAction()
        }
    }
}
