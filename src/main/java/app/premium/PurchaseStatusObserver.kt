/*
 * Boolean callback that, on true, clears PlanFragment.isViewAttached, routes the premium fragment
 * to its next screen, and resets purchaseSuccess to false so the same success is not handled
 * again; false does nothing.
 */
package app.premium

import app.premium.ui.PlanFragment
import com.selnomex.docscan.ui.premium.PremiumFragment
import kotlin.jvm.internal.Lambda as ArityLambda

class PurchaseStatusObserver(private val premiumFragment: PremiumFragment) : ArityLambda<Unit>(1), (Boolean) -> Unit {
    /**
     * On a completed purchase, moves on and resets the flag.
     */
    override fun invoke(it: Boolean) {
        if (it) {
            PlanFragment.isViewAttached = false
            premiumFragment.routeNextScreen()
            premiumFragment.viewModel.purchaseSuccess.setValue(false)

        }
    }
}
