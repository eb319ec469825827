/*
 * Handles back presses on the multi-page edit screen, acting only while the progress bar is hidden
 * and previews may load.
 */
package app.edit

import android.view.View
import androidx.activity.OnBackPressedCallback
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.ui.edit.EditFragmentMulti

/**
 * Passing true enables the callback as soon as it is registered.
 */
class MultiBackCallback(private val multi: EditFragmentMulti) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {

        val loadingView = multi.binding?.progressBar
        if (multi.binding != null && loadingView != null && loadingView.visibility == View.GONE) {

            if (multi.canLoadPreview) {
                multi.setLoadingDelayed()

                multi.pendingAction = "onBackClick"

                // Handle click with ad or without ad based on purchase status
                if (MyApp.prefHelper.isAppPurchased()) {
                    // Purchased users go back directly, while the others go through the ad path.
                    multi.navigateBackWithNote()
                } else {
                    multi.showAdThenRun()
                }
            }
        }
    }
}
