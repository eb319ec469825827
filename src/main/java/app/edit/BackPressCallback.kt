/*
 * Handles back presses on the edit screen and passes them to the fragment's back handling only
 * when no interstitial loading view is showing.
 */
package app.edit

import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.constraintlayout.widget.ConstraintLayout
import com.selnomex.docscan.ui.edit.EditFragment

/**
 * The callback is enabled from construction, so it consumes every back press, even when one of the
 * checks fails.
 */
class BackPressCallback(private val fragment: EditFragment) : OnBackPressedCallback(true) {


    override fun handleOnBackPressed() {
        if ((fragment.binding!!.interstitialLoadingView.root as ConstraintLayout).visibility != View.VISIBLE){
            if (fragment.canShowAd){
                fragment.scheduleAdReset()
                fragment.pendingAction = "onBackClick"
                fragment.handleBack()
            }
        }
    }
}
