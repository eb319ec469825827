/*
 * Handles back presses on the multi-page crop screen. Presses are ignored while the menu overlay
 * is visible or until both firstLoad and canClick are true. Otherwise the callback starts the
 * fragment's delayed reset, stores "onBackClick" as the pending action, and lets the resolved ad
 * mode choose among an interstitial ad, the menu dialog, or dispatching the action at once.
 */
package app.crop.coroutines

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.BackActionResolver
import app.ui.AdCounter.AdModeResolver
import com.selnomex.docscan.ui.crop.CropFragmentMulti

internal class MultiCropBackCallback(private val fragment: CropFragmentMulti) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {   val id = fragment.binding.menu.root
        if ((id as ConstraintLayout).visibility == View.VISIBLE) {
            return
        }

        if (!fragment.firstLoad || !fragment.canClick) {
            return
        } else {
            // Runs only when both flags allow the click, before the pending action is set.
            fragment.postDelayedReset()
        }

        fragment.pendingAction = "onBackClick"

        val counter = AdModeResolver.resolveAdMode()

        // A resolved value outside 0 to 2 leaves only the reset and the stored action in effect.
        when (BackActionResolver.resolve(counter)) {
            0 -> fragment.openInterstitialAd()
            1 -> fragment.showMenuDialog()
            2 -> fragment.dispatchPendingAction()
        }

    }

}
