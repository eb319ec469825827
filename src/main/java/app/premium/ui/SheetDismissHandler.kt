/*
 * On a true result, reports the purchase, clears ContinueFragment.isViewAttached and closes the
 * sheet; no timer is cancelled and purchaseState is left untouched.
 */
package app.premium.ui

import android.util.Log
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class SheetDismissHandler(
    private val callback: PurchaseCallback,
    private val sheet: BottomSheetDialog,
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        if (p1) {
            callback.onPurchased()

            Log.d("TAG825", "showSlider: ")
            ContinueFragment.isViewAttached = false
            sheet.dismiss()
        }
    }
}
