/*
 * Handles back presses for RetakeFragment. While the interstitial loading view is visible, the
 * press is consumed and ignored. Otherwise onBackClick becomes the pending action, and the
 * resolved ad mode picks an interstitial, the options dialog or running the action directly.
 */
package app.retake

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.AdCounter.AdModeResolver
import app.callbacks.BackActionResolver
import com.selnomex.docscan.ui.retake.RetakeFragment

class RetakeBackPressCallback(val fragment: RetakeFragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // A null binding or a failed cast counts as not loading.
        val isAdLoading = (fragment.binding?.interstitialLoadingView?.rootView as? ConstraintLayout)
            ?.visibility == View.VISIBLE

        if (!isAdLoading) {
            fragment.pendingAction = "onBackClick"

            // Branches follow the declaration order of the ad mode values
            when (BackActionResolver.resolve(AdModeResolver.resolveAdMode())) {
                0 -> fragment.showInterstitialAd()
                1 -> fragment.openOptionsDialog()
                2 -> fragment.handlePendingAction()
            }
        }
    }
}
