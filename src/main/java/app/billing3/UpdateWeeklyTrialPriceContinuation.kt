/*
 * Saves the weekly product's normal price text as the stored weekly trial price preference.
 */
package app.billing3

import com.selnomex.docscan.ads.MyApp

fun SubscriptionState.updatePriceWeeklyTrial() {
    MyApp.prefHelper.setPriceWeeklyTrial(BillingHelper.getNormalPriceWeeklyText(weeklyProduct))
}
