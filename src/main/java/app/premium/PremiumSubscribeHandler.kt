/*
 * When a subscribe result is true, this moves past the premium screen and stops its loading state.
 */
package app.premium

import app.premium.ui.ContinueFragment
import com.selnomex.docscan.ui.premium.PremiumFragment

class PremiumSubscribeHandler(private val fragment: PremiumFragment) : Function1<Boolean, Unit> {
     override fun invoke(isSuccess: Boolean) {
        // The routing and loading reset both depend on success, and a false result changes
        // nothing.
        if (isSuccess) {
            ContinueFragment.isViewAttached = false
            fragment.routeNextScreen()
            fragment.viewModel.isLoading.value = false
        }

    }
}
