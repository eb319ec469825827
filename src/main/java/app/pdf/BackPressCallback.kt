/*
 * Handles the system back press on the PDF screen. Presses are ignored while the loading bar or
 * the presenter's root view is showing. Otherwise the fragment's lastAction is set and logged, and
 * the BackAction from AdModeResolver selects which fragment method runs: closePdfView,
 * returnToPrevious or confirmExit.
 */
package app.pdf

import android.util.Log
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.ui.AdCounter.AdModeResolver
import app.ads.BackAction
import com.selnomex.docscan.ui.pdf.PdfFragment

class BackPressCallback(private val fragment: PdfFragment) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        // Ignore back presses while the loading bar or the overlay layout is shown
        if (fragment.mBinding?.loadingBar?.visibility == View.VISIBLE) return
        if (fragment.mBinding?.presenter?.rootView?.visibility == View.VISIBLE) return
        fragment.lastAction = "backPressFun"
        Log.d(fragment.logTag, "handleOnBackPressed: ${fragment.lastAction}")
        when (AdModeResolver.resolveAdMode()) {
            BackAction.CLOSE -> fragment.closePdfView()
            BackAction.RETURN -> fragment.returnToPrevious()
            BackAction.CONFIRM_EXIT -> fragment.confirmExit()
        }
    }
}
