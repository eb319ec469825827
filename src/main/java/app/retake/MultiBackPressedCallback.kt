/*
 * Intercepts the system back press on the two-sided ID card retake screen and records onBackClick
 * as the pending action. The resolved ad mode then chooses whether showInterstitialAd,
 * showRetakeOptions or handleAction runs next.
 */
package app.retake

import android.view.View
import androidx.activity.OnBackPressedCallback
import app.callbacks.BackActionResolver
import app.ui.AdCounter.AdModeResolver
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMulti

internal class MultiBackPressedCallback(
    private val f: RetakeFragmentIdCardMulti
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Back is ignored while the interstitial loading view is shown
        val fullScreenInterstitial = f.binding?.interstitialLoadingView?.root
        val isInterstitialVisible = fullScreenInterstitial != null &&
                fullScreenInterstitial.visibility == View.VISIBLE
        if (isInterstitialVisible) return

        f.pendingAction = "onBackClick"
        // A result other than 0, 1 or 2 does nothing beyond setting pendingAction.
        when (BackActionResolver.resolveAction(AdModeResolver.resolveAdMode())) {
            0 ->
                f.showInterstitialAd()

            1 ->
                f.showRetakeOptions()

            2 ->
                f.handleAction()

        }
    }
}
