/*
 * Handles back presses for RetakeFragmentIdCard. While the interstitial loading view is visible,
 * the press is consumed and ignored. Otherwise onBackClick is set as the pending action, and the
 * resolved ad mode picks showNativeAd, checkActivity or handleAction.
 */
package app.retake

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.AdCounter.AdModeResolver
import app.callbacks.BackActionResolver
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard

class RetakeIdCardBackPressCallback(val card: RetakeFragmentIdCard) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // A null binding or a failed cast counts as not loading.
        val isAdLoading = (card.binding?.interstitialLoadingView?.rootView as? ConstraintLayout)
            ?.visibility == View.VISIBLE

        if (!isAdLoading) {
            card.pendingAction = "onBackClick"

            // Branches follow the declaration order of the ad mode values
            when (BackActionResolver.resolve(AdModeResolver.resolveAdMode())) {
                0 -> card.showNativeAd()
                1 -> card.checkActivity()
                2 -> card.handleAction()
            }
        }
    }
}
