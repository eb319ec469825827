/*
 * Writes the subscription caption for a plan key in the form ''lead-in price period'', taking the
 * price from the matching AppPreferences field at call time.
 */
package app.premium.ui

import android.app.Activity
import app.billing3.AppPreferences
import app.binding.BottomSheetPremiumBinding
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

internal class SubscriptionLabelUpdater(
    private val binding: BottomSheetPremiumBinding,
    private val activity: Activity,
) : (String?) -> Unit {
    override fun invoke(p1: String?) {

        // A null key is ignored and leaves the caption as it was.
        p1?.let {
            // Weekly pairs after_3_day with billed_; monthly and yearly both use after_7_day with
            // their own period string. Unknown keys change nothing.
            when (it) {
                "weekly" -> binding.subscriptionText.text =
                    "''${activity.getString(R.string.after_3_day)} ${
                        AppPreferences.getInstance(
                            activity
                        ).weeklyPriceSubscription
                    } ${activity.getString(R.string.billed_)}''"

                "monthly" -> binding.subscriptionText.text =
                    "''${activity.getString(R.string.after_7_day)} ${
                        AppPreferences.getInstance(
                            activity
                        ).monthlyPriceSubscription
                    } ${activity.getString(R.string.billed_month)}''"

                "yearly" -> binding.subscriptionText.text =
                    "''${activity.getString(R.string.after_7_day)} ${
                        AppPreferences.getInstance(
                            activity
                        ).yearlyPriceSubscription
                    } ${activity.getString(R.string.billed_year)}''"

                "lifetime" -> {
                    // Lifetime blanks the caption, so a recurring-plan price from an earlier call
                    // does not stay on screen.
                    binding.subscriptionText.text = ""
                }

            }
        }
    }
}
