/*
 * On a successful purchase result, this callback leaves the premium screen and clears its loading
 * state.
 */
package app.premium

import app.premium.ui.ContinueFragment
import com.selnomex.docscan.ui.premium.PremiumFragment

class PremiumBillingHandler(private val fragment: PremiumFragment) : Function1<Boolean, Unit> {
    override fun invoke(isSuccess: Boolean) {
        // A false result does nothing at all, so isLoading keeps whatever value it had.
        if (isSuccess) {
            ContinueFragment.isViewAttached = false
            fragment.routeNextScreen()
            fragment.viewModel.isLoading.value = false
        }

    }
}
