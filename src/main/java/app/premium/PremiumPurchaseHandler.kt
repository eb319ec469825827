/*
 * When a purchase succeeds, this routes away from the premium fragment and clears its loading
 * state.
 */
package app.premium

import app.premium.ui.ContinueFragment
import com.selnomex.docscan.ui.premium.PremiumFragment

class PremiumPurchaseHandler(private val fragment: PremiumFragment) : Function1<Boolean, Unit> {
    override fun invoke(isSuccess: Boolean) {
        // Nothing happens when isSuccess is false, including leaving isLoading unchanged.
        if (isSuccess) {
            ContinueFragment.isViewAttached = false
            fragment.routeNextScreen()
            fragment.viewModel.isLoading.value = false
        }

    }
}
