/*
 * Handles back presses on the picture editor: it schedules the ad and records onBackClick as the
 * pending action, then navigates back directly for purchased apps or shows the interstitial
 * otherwise.
 */
package app.edit

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.ui.edit.EditPictureFragment

class EditPictureBackCallback(private val fragment: EditPictureFragment) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val dialogVisible = fragment.binding?.deleteDialog?.root?.visibility == View.VISIBLE

        // The callback is created enabled, so a press with the delete dialog showing, or with
        // canShowInterstitial false, is consumed and does nothing.
        if (!dialogVisible) {
            if (fragment.canShowInterstitial) {
                fragment.scheduleAdShow()
                fragment.pendingAction = "onBackClick"

                if (MyApp.prefs.isAppPurchased()) {
                    fragment.navigateBack()
                } else {
                    fragment.showInterstitialAd()
                }
            }
        }
    }
}
