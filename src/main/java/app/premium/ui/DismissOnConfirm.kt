/*
 * Result callback for a confirm flow: a true value reports the purchase, clears
 * ContinueFragment.isViewAttached and closes the bottom sheet, while false only writes a debug
 * log.
 */
package app.premium.ui

import android.util.Log
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class DismissOnConfirm(
    private val callback: PurchaseCallback,
    private val sheet: BottomSheetDialog,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        Log.d("121", "onViewCreated: isTrue ")
        if (p1) {
            Log.d("121", "onViewCreated: isTrue   True ")
            callback.onPurchased()
            Log.d("TAG825", "showSlider: ")
            ContinueFragment.isViewAttached = false
            sheet.dismiss()
        }
    }
}
