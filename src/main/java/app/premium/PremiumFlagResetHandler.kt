/*
 * On a successful result, clears the view model's isFlagSet flag, and a false result leaves it
 * untouched.
 */
package app.premium

import com.selnomex.docscan.ui.premium.PremiumFragment

class PremiumFlagResetHandler(private val fragment: PremiumFragment) : Function1<Boolean, Unit> {
    override fun invoke(isSuccess: Boolean) {
        if (isSuccess) {
            fragment.viewModel.isFlagSet.value = false
        }

    }
}
