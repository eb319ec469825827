/*
 * Back-press callback for CropFragmentSingle, enabled from construction. Presses are ignored while
 * the overlay root is visible, or unless both isInitialDelay and canCrop are true; otherwise
 * startInitialDelay runs and "onBackClick" becomes the pending action.
 */
package app.crop.coroutines

import android.view.View
import androidx.activity.OnBackPressedCallback
import app.ui.AdCounter
import app.callbacks.BackActionResolver
import com.selnomex.docscan.ui.crop.CropFragmentSingle

class CropSingleBackHandler(
    private val fragment: CropFragmentSingle
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val binding = fragment.binding
        val isAdShowing = binding.overlayLayout.root.visibility == View.VISIBLE
        if (isAdShowing) return

        if (!fragment.isInitialDelay || !fragment.canCrop) return
        fragment.startInitialDelay()
        fragment.pendingAction = "onBackClick"

        // Modes 0, 1 and 2 call showAdOverlay, showInterstitialAd and processPendingAction; any
        // other value leaves the action pending.
        when (BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode())) {
            0 -> fragment.showAdOverlay()
            1 -> fragment.showInterstitialAd()
            2 -> fragment.processPendingAction()
        }
    }
}
