/*
 * Fills the premium sheet's subscription caption from a plan key by joining a lead-in string
 * resource, that plan's price from AppPreferences and a billing-period resource, all inside
 * doubled single quotes.
 */
package app.premium.ui

import android.app.Activity
import app.billing3.AppPreferences
import app.binding.BottomSheetPremiumBinding
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

/**
 * Updates the subscription text for the given plan key.
 */
internal class SubscriptionLabelByPlan(
    private val binding: BottomSheetPremiumBinding,
    private val activity: Activity,
) : (String?) -> Unit {
    /**
     * Preferences are fetched inside each branch, so the price shown is whatever is stored at the
     * time of the call.
     */
    override fun invoke(p1: String?) {
        p1?.let {
            // Only weekly, monthly and yearly set text; null, lifetime or any other key keeps the
            // previous caption. Weekly, for example, yields ''<after_3_day> <weeklyPrice>
            // <billed_>''.
            when (it) {
                "weekly" -> binding.subscriptionText.text =
                    "''${
                        activity.getString(R.string.after_3_day)
                    } ${
                        AppPreferences.getInstance(
                            activity
                        ).weeklyPriceSubscription
                    } ${activity.getString(R.string.billed_)}''"

                "monthly" -> binding.subscriptionText.text =
                    "''${
                        activity.getString(R.string.after_7_day)
                    } ${
                        AppPreferences.getInstance(
                            activity
                        ).monthlyPriceSubscription
                    } ${activity.getString(R.string.billed_month)}''"

                "yearly" -> binding.subscriptionText.text =
                    "''${
                        activity.getString(R.string.after_7_day)
                    } ${
                        AppPreferences.getInstance(
                            activity
                        ).yearlyPriceSubscription
                    } ${activity.getString(R.string.billed_year)}''"
            }
        }
    }
}
