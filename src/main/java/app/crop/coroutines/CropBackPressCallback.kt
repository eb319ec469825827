/*
 * Back-press handler for the crop screen. Once cropping is allowed, it records a pending back
 * action and lets the resolved ad mode choose how that action proceeds.
 */
package app.crop.coroutines

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.AdCounter
import com.selnomex.docscan.ui.crop.CropFragment
import app.callbacks.BackActionResolver

class CropBackPressCallback(private val fragment: CropFragment
) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        with(fragment) {
            // An open delete dialog swallows the press; binding must be non-null here, or the !!
            // throws.
            if ((binding!!.deleteDialog.rootView as ConstraintLayout).visibility == View.VISIBLE) return

            // Because the callback is enabled from construction, a press that fails this check is
            // consumed with no effect.
            if (fragment.isPending && fragment.isCropEnabled) {
                startDelayedCrop()
                fragment.pendingAction = "onBackClick"

                val mode = AdCounter.resolveAdMode()
                when (BackActionResolver.resolve(mode)) {
                    BackActionResolver.Action.OPEN_AD ->
                        openInterstitialAd()

                    BackActionResolver.Action.NAVIGATE_BACK_TO_CAMERA ->
                        openPreviewDialog()

                    BackActionResolver.Action.IMMEDIATE ->
                        handlePendingAction()
                }
            }
        }
    }
}
