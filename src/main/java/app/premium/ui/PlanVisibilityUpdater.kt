/*
 * Toggles the subscription caption by plan key: the three recurring keys show it, and lifetime
 * hides it.
 */
package app.premium.ui

import android.view.View
import app.binding.BottomSheetPremiumBinding

class PlanVisibilityUpdater(
    private val binding: BottomSheetPremiumBinding,
) : (String?) -> Unit {
    override fun invoke(p1: String?) {

        // A null key or an unrecognised one leaves the visibility unchanged.
        p1?.let {
            when (it) {
                "weekly" -> binding.subscriptionText.visibility = View.VISIBLE
                "monthly" -> binding.subscriptionText.visibility = View.VISIBLE
                "yearly" -> binding.subscriptionText.visibility = View.VISIBLE
                "lifetime" -> {
                    // INVISIBLE keeps the caption's layout space, so neighbouring views do not
                    // move.
                    binding.subscriptionText.visibility = View.INVISIBLE
                }

            }
        }
    }
}
