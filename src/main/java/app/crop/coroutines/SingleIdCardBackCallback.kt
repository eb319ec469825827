/*
 * Handles back presses on the single ID card crop screen. When the interstitial loading overlay is
 * hidden and both fragment flags allow it, it starts the delayed retry and records "onBackClick"
 * as the pending action. BackActionResolver then picks an interstitial, a counter ad or direct
 * navigation.
 */
package app.crop.coroutines

import android.view.View
import androidx.activity.OnBackPressedCallback
import app.callbacks.BackActionResolver
import app.ui.AdCounter
import com.selnomex.docscan.ui.crop.CropFragmentSingleIdCard

class SingleIdCardBackCallback(
    private val fragment: CropFragmentSingleIdCard
) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        with(fragment) {
            // The callback is created enabled, so a press while the overlay is visible is consumed
            // and does nothing.
            if (binding.interstitialLoadingView.root.visibility != View.VISIBLE) {
                if (canShowInterstitial && canRetryCrop) {
                    startDelayedRetry()
                    pendingAction = "onBackClick"

                    when (BackActionResolver.resolve(AdCounter.resolveAdMode())) {
                        BackActionResolver.BackAction.INTERSTITIAL -> showInterstitialAd()
                        BackActionResolver.BackAction.COUNTER -> loadCounterAd()
                        BackActionResolver.BackAction.NAVIGATE -> handleAction()
                    }
                }
            }
        }
    }
}
