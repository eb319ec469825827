/*
 * Intercepts back presses on the ID-card crop screen. When the card's canShowAd and loadingFailed
 * flags are both set, it records "onBackClick" as the pending action. It then opens an
 * interstitial, shows a promo dialog or handles the action directly.
 */
package app.crop.coroutines

import android.view.View
import androidx.activity.OnBackPressedCallback
import app.ui.AdCounter.AdModeResolver
import app.callbacks.BackActionResolver
import com.selnomex.docscan.ui.crop.CropFragmentIdCard

class CropIdCardBackPressedCallback(
    private val card: CropFragmentIdCard,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Back presses are swallowed while the empty-state layout is visible
        if (card.binding!!.emptyState.root.visibility != View.VISIBLE) {
            card.apply {
                if (canShowAd && loadingFailed) {
                    postponeAdCheck()
                    pendingAction = "onBackClick"
                    // A result other than 0, 1 or 2 matches no branch, so the press is consumed
                    // and nothing happens.
                    when (BackActionResolver.resolve(AdModeResolver.resolveAdMode())) {
                        0 -> openInterstitialAd()
                        1 -> showPromoDialog()
                        2 -> handlePendingAction()
                    }
                }
            }
        }
    }
}
