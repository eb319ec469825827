/*
 * Back-press handler for the ID-card crop screen. When the fragment and its ad are both ready, it
 * records a pending back action and lets the resolved ad mode pick the next step.
 */
package app.crop.coroutines

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.AdCounter
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import app.callbacks.BackActionResolver

class IdCardBackPressCallback(private val fragment: CropFragmentIdCardMultiCard
) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Null-safe chain: with no binding, the comparison is false and the press is processed.
        val isDialogShowing =
            (fragment.binding?.deleteDialog?.rootView as ConstraintLayout?)?.visibility == View.VISIBLE

        if (isDialogShowing) return

        // Because the callback is enabled from construction, a press that fails this check is
        // consumed with no effect.
        if (fragment.isReady && fragment.adReady) {
            fragment.scheduleReadyReset()
            fragment.pendingAction = "onBackClick"

            val mode = AdCounter.resolveAdMode()
            // Only IMMEDIATE handles the pending action here; the other two actions call the ad
            // methods instead.
            when (BackActionResolver.resolve(mode)) {
                BackActionResolver.Action.OPEN_AD -> fragment.openAd()

                BackActionResolver.Action.NAVIGATE_BACK_TO_CAMERA -> fragment.loadNativeAd()

                BackActionResolver.Action.IMMEDIATE ->
                    fragment.handlePendingAction()
            }
        }
    }
}
