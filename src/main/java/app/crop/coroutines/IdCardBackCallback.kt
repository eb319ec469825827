/*
 * Handles back presses on the multi ID-card crop screen. Presses are ignored while the menu
 * overlay is showing or while the fragment is not clickable or not ready. Otherwise the press
 * records "onBackClick" as the pending action and lets the resolved ad mode choose what happens
 * next.
 */
package app.crop.coroutines

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import app.callbacks.BackActionResolver
import app.ui.AdCounter.AdModeResolver
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMulti

class IdCardBackCallback(
    private val fragment: CropFragmentIdCardMulti,
) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        val menuRoot = fragment.binding.menu.root

        if ((menuRoot as ConstraintLayout).visibility == View.VISIBLE) return

        if (!fragment.isClickEnabled || !fragment.isReady) return

        fragment.debounceClicks()
        // Stored before the branch so that dispatchPendingAction has this action to run, whether
        // it is called in case 2 below or later by a result callback such as IdCardResultCallback.
        fragment.pendingAction = "onBackClick"


        val adMode = AdModeResolver.resolveAdMode()

        // Any result other than 0, 1 or 2 leaves the press with no effect beyond the debounce and
        // the stored action.
        when (BackActionResolver.resolve(adMode)) {
            0 -> fragment.showInterstitialAd()
            1 -> fragment.showAdCounterDialog()
            2 -> fragment.dispatchPendingAction()
        }
    }

}
