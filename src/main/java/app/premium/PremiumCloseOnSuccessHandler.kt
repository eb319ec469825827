/*
 * This success callback marks ContinueFragment as detached, routes the premium fragment onward,
 * then switches loading off.
 */
package app.premium

import app.premium.ui.ContinueFragment
import com.selnomex.docscan.ui.premium.PremiumFragment

class PremiumCloseOnSuccessHandler(private val fragment: PremiumFragment) : Function1<Boolean, Unit> {
    override fun invoke(isSuccess: Boolean) {
        // Only a true result acts, so on failure the loading state stays as it was.
        if (isSuccess) {
            ContinueFragment.isViewAttached = false
            fragment.routeNextScreen()
            fragment.viewModel.isLoading.value = false
        }

    }
}
