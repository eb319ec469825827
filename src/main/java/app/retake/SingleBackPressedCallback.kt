/*
 * Intercepts back on the single-sided retake screen and marks onBackClick as the pending action.
 * Depending on the resolved ad mode, it then calls loadNativeAd, openSettingsDialog or
 * handleAction.
 */
package app.retake

import android.view.View
import androidx.activity.OnBackPressedCallback
import app.callbacks.BackActionResolver
import app.ui.AdCounter.AdModeResolver
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCardMultiSingle

internal class SingleBackPressedCallback(
    private val f: RetakeFragmentIdCardMultiSingle
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        // Back is ignored while the interstitial loading view is shown
        val fullScreenInterstitial = f.binding?.interstitialLoadingView?.root
        val isInterstitialVisible = fullScreenInterstitial != null &&
                fullScreenInterstitial.visibility == View.VISIBLE
        if (isInterstitialVisible) return

        f.pendingAction = "onBackClick"
        // An unexpected result code leaves only pendingAction set, and no further step is taken.
        when (BackActionResolver.resolveAction(AdModeResolver.resolveAdMode())) {
            0 ->
                f.loadNativeAd()

            1 ->
                f.openSettingsDialog()

            2 ->
                f.handleAction()

        }
    }
}
