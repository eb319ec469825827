/*
 * Fills the premium screen's price line for recurring plans from the subscription prices in
 * AppPreferences, wrapping each sentence in two single quotes on both ends.
 */
package app.premium

import app.billing3.AppPreferences
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.premium.PremiumFragment

class RecurringPlanTextUpdater(private val fragment: PremiumFragment):Function1<String?, Unit>{
     override fun invoke(plan: String?) {
        // Weekly pairs after_3_day with billed_, monthly pairs after_7_day with billed_month, and
        // yearly pairs after_7_day with billed_year. Null or any other key, including lifetime,
        // leaves priceText unchanged.
        if (plan == "weekly") {
            // The intro text, the price and the billing text are joined with single spaces between
            // them.
            fragment.binding!!.priceText.text =
                "''"+fragment.activity.getString(R.string.after_3_day)+" "+
                        AppPreferences.getInstance(fragment.activity).getWeeklyPriceSubscription() + " " +
                        fragment.activity.getString(R.string.billed_) + "''"
        } else if (plan == "monthly") {
            fragment.binding!!.priceText.text =
                "''"+fragment.activity.getString(R.string.after_7_day)+" "+
                        AppPreferences.getInstance(fragment.activity).getMonthlyPriceSubscription() + " " +
                        fragment.activity.getString(R.string.billed_month) + "''"
        }else if (plan == "yearly") {
            fragment.binding!!.priceText.text =
                "''"+fragment.activity.getString(R.string.after_7_day)+" "+
                        AppPreferences.getInstance(fragment.activity).getYearlyPriceSubscription() + " " +
                        fragment.activity.getString(R.string.billed_year) + "''"
        }
    }
}
