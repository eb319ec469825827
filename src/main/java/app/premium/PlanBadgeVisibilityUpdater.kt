/*
 * Callback that takes a plan key and sets the visibility of the premium screen's price caption. It
 * reads the fragment's binding on each call, so it must run while the binding is set. Null or
 * unrecognized keys leave the caption as it is.
 */
package app.premium

import android.view.View
import com.selnomex.docscan.ui.premium.PremiumFragment
import kotlin.jvm.internal.Lambda as ArityLambda

class PlanBadgeVisibilityUpdater(private val premiumFragment: PremiumFragment) : ArityLambda<Unit>(1), (String?) -> Unit {

    /**
     * Hides the price caption for the lifetime plan only.
     */

    override fun invoke(it: String?) {
        it?.let {
            when (it) {
                "monthly" -> {
                    premiumFragment.binding!!.priceText.setVisibility(View.VISIBLE)
                }

                "yearly" -> {
                    premiumFragment.binding!!.priceText.setVisibility(View.VISIBLE)
                }

                "weekly" -> {
                    premiumFragment.binding!!.priceText.setVisibility(View.VISIBLE)
                }

                "lifetime" -> {
                    // INVISIBLE rather than GONE keeps the caption's space, so the layout does not
                    // shift when switching plans.
                    premiumFragment.binding!!.priceText.setVisibility(View.INVISIBLE)

                }
            }
        }
    }
}
