/*
 * Callback that rewrites the premium screen's price caption for a plan key, using string resources
 * and the price strings stored in AppPreferences. Monthly and yearly use the after_7_day resource,
 * weekly uses after_3_day, lifetime empties the caption, and null or other keys change nothing.
 */
package app.premium

import app.billing3.AppPreferences
import app.camera.StringBuilderFactory
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.premium.PremiumFragment
import kotlin.jvm.internal.Lambda as ArityLambda

/**
 * Shows the trial and billing caption for the selected plan.
 */
class PlanPriceTextUpdater(private val premiumFragment: PremiumFragment) : ArityLambda<Unit>(1), (String?) -> Unit {

    override fun invoke(it: String?) {
        it?.let {
            when (it) {
                "monthly" -> {
                    // The caption is two single quotes, the trial text, a space, the stored
                    // monthly price, a space, the billed_month text, then two closing single
                    // quotes; a stored price of 4.99 shows up as " 4.99 " between the two resource
                    // texts.
                    premiumFragment.binding!!.priceText.setText(
                        StringBuilderFactory.newBuilder("''").append(premiumFragment.activity.getString(
                            R.string.after_7_day)).append(' ').append(
                            AppPreferences.getInstance(premiumFragment.activity).monthlyPriceSubscription).append(
                            ' ').append(premiumFragment.activity.getString(R.string.billed_month)).append(
                            "''").toString()
                    )
                }

                "yearly" -> {
                    // Prices are read from AppPreferences on every call, so a newly stored price
                    // appears the next time a plan is chosen.
                    premiumFragment.binding!!.priceText.setText(
                        StringBuilderFactory.newBuilder("''").append(premiumFragment.activity.getString(
                            R.string.after_7_day)).append(' ').append(
                            AppPreferences.getInstance(premiumFragment.activity).yearlyPriceSubscription).append(
                            ' ').append(premiumFragment.activity.getString(R.string.billed_year)).append(
                            "''").toString()
                    )
                }

                "weekly" -> {
                    premiumFragment.binding!!.priceText.setText(
                        StringBuilderFactory.newBuilder("''").append(premiumFragment.activity.getString(
                            R.string.after_3_day)).append(' ').append(
                            AppPreferences.getInstance(premiumFragment.activity).weeklyPriceSubscription).append(
                            ' ').append(premiumFragment.activity.getString(R.string.billed_)).append(
                            "''").toString()
                    )
                }

                "lifetime" -> {

                    // The caption is emptied here, while its visibility is handled by
                    // PlanBadgeVisibilityUpdater.
                    premiumFragment.binding!!.priceText.setText("")

                }
            }
        }
    }
}
