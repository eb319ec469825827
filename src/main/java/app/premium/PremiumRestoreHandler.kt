/*
 * When a restore result is true, this leaves the premium screen and turns its loading state off.
 */
package app.premium

import app.premium.ui.ContinueFragment
import com.selnomex.docscan.ui.premium.PremiumFragment

class PremiumRestoreHandler(private val fragment: PremiumFragment) : Function1<Boolean, Unit> {
    override fun invoke(isSuccess: Boolean) {
        // A false result skips every step, so the loading value set by the caller persists.
        if (isSuccess) {
            ContinueFragment.isViewAttached = false
            fragment.routeNextScreen()
            fragment.viewModel.isLoading.value = false
        }

    }
}
