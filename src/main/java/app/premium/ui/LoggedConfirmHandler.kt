/*
 * Purchase-result handler that logs each call and, on true, notifies the callback, clears
 * ContinueFragment.isViewAttached, cancels tabState's timer, dismisses the sheet and resets
 * purchaseState.
 */
package app.premium.ui

import android.util.Log
import viewmodel.PremiumViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class LoggedConfirmHandler(
    private val callback: PurchaseCallback,
    private val tabState: OptionsDialog,
    private val sheet: BottomSheetDialog,
    private val flag: PremiumViewModel
    ) :
    (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        Log.d("MainActivity", "isTrue Click ")
        if (p1) {
            Log.d("MainActivity", "isTrue True ")
            callback.onPurchased()
            ContinueFragment.isViewAttached = false
            // The safe call skips cancelling when no timer was ever assigned.
            tabState.timer?.cancel()
            sheet.dismiss()
            flag.purchaseState.value = false
        }
    }
}
