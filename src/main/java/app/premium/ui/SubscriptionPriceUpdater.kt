/*
 * Sets the subscription caption from a plan key, reading prices from AppPreferences by string key
 * with a fallback value in each call, rather than through the typed price properties.
 */
package app.premium.ui

import android.app.Activity
import app.billing3.AppPreferences
import app.binding.BottomSheetPremiumBinding
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

internal class SubscriptionPriceUpdater(
    private val binding: BottomSheetPremiumBinding,
    private val activity: Activity,
) : (String?) -> Unit {

    /**
     * Preferences are read anew on each call.
     */
    override fun invoke(p1: String?) {
        p1?.let {
            // Only weekly, monthly and lifetime are matched; a yearly key or null leaves the
            // caption untouched, and lifetime clears it to empty text.
            when (it) {
                "weekly" -> binding.subscriptionText.text =
                    "''${activity.getString(R.string.after_3_day)} ${
                        AppPreferences.getInstance(
                            activity
                        ).getString("getWeeklyPrice_o", "$80")
                    } ${activity.getString(R.string.billed_)}''"

                "monthly" -> binding.subscriptionText.text =
                    "''${activity.getString(R.string.after_7_day)} ${
                        AppPreferences.getInstance(
                            activity
                        ).getString("monthlyPrice_o", "$120")
                    } ${activity.getString(R.string.billed_month)}''"

                "lifetime" -> {
                    binding.subscriptionText.text = ""
                }

            }
        }
    }
}
