/*
 * Acts as a (Boolean) -> Unit callback for a purchase result; false does nothing.
 */
package app.premium.ui

import viewmodel.PremiumViewModel
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Timer

class PurchaseResultHandler(
    private val host: PurchaseCallback,
    private val timerHolder: OptionsDialog,
    private val dialog: BottomSheetDialog,
    private val viewModel: PremiumViewModel
    ) : (Boolean) -> Unit {

    /**
     * On success it notifies the host, clears PlanFragment's shared attached flag, cancels the
     * OptionsDialog timer if one exists, dismisses the bottom sheet and sets premiumState to
     * false.
     */
    override fun invoke(success: Boolean) {
        if (success) {
            host.onPurchased()
            PlanFragment.isViewAttached = false
            val timer: Timer? = timerHolder.timer
            timer?.cancel()
            dialog.dismiss()
            viewModel.premiumState.value = false
        }
    }
}
