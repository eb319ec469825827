package app.billing3

import com.selnomex.docscan.ads.MyApp

fun SubscriptionManager.updatePriceWeeklyTrial() {
    MyApp.prefHelper.setPriceWeeklyTrial(BillingHelper.getNormalPriceWeeklyText(weeklyProduct))
}
