package app.premium.ui

import viewmodel.PremiumViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog

internal class ResetTimerOnConfirm(
    private val callback: PurchaseCallback,
    private val tabState: OptionsDialog,
    private val sheet: BottomSheetDialog,
    private val flag: PremiumViewModel,
) : (Boolean) -> Unit {
    /**
     * False is ignored. On true: notify, clear PlanOfferFragment.isViewAttached, cancel
     * tabState's timer, dismiss, then reset purchaseState to false.
     */
    override fun invoke(p1: Boolean) {
        if (p1) {
            callback.onPurchased()
            PlanOfferFragment.isViewAttached = false
            tabState.timer?.cancel()
            sheet.dismiss()
            flag.purchaseState.value = false
        }
    }
}
