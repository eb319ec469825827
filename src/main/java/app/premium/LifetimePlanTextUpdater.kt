/*
 * Fills the premium screen's price line from a plan key, using the non-subscription weekly and
 * monthly prices in AppPreferences, and clears the line for the lifetime key.
 */
package app.premium

import app.billing3.AppPreferences
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.premium.PremiumFragment

class LifetimePlanTextUpdater(private val fragment: PremiumFragment):Function1<String?, Unit>{
    override fun invoke(plan: String?) {
        // Keys must match exactly, so null or any other key, including yearly, leaves priceText
        // unchanged.
        if (plan == "weekly") {
            // The text is built as two single quotes, then after_3_day, the weekly price and
            // billed_ separated by spaces, then two more single quotes.
            fragment.binding!!.priceText.text =
                "''"+fragment.activity.getString(R.string.after_3_day)+" "+
                        AppPreferences.getInstance(fragment.activity).getWeeklyPrice() + " " +
                        fragment.activity.getString(R.string.billed_) + "''"
        } else if (plan == "monthly") {
            fragment.binding!!.priceText.text =
                "''"+fragment.activity.getString(R.string.after_7_day)+" "+
                        AppPreferences.getInstance(fragment.activity).getMonthlyPrice() + " " +
                        fragment.activity.getString(R.string.billed_month) + "''"
        }else if (plan == "lifetime") {
            fragment.binding!!.priceText.text = ""
        }
    }
}
