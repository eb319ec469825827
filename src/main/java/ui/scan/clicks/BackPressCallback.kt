/*
 * Intercepts back presses on the scan screen. A back action is recorded as pending and the discard
 * dialog opens only when no interstitial loading view is showing, the fragment allows navigation
 * and no action is already pending.
 */
package ui.scan.clicks

import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.selnomex.docscan.ui.scan.ScanFragment

class BackPressCallback(private val fragment: ScanFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val binding = fragment.binding
        val isInterstitialVisible = binding?.interstitialLoadingView?.rootView?.run {
            (this as ConstraintLayout).isVisible
        } ?: false

        // The callback is enabled from construction, so when this check fails the press is
        // consumed and nothing happens.
        if (!isInterstitialVisible && fragment.navigationAllowed && !fragment.actionPending) {
            fragment.enableCaptureAfterDelay()
            fragment.pendingAction = "onBackClick"
            fragment.actionPending = true
            fragment.showDiscardDialog()
        }
    }
}
