/*
 * Formats the yearly price from a SubscriptionState and saves it to preferences; a null product
 * saves "".
 */
package app.billing3

import com.selnomex.docscan.ads.MyApp

class UpdatePriceYearlyCoroutine (val subscriptionManager: SubscriptionState) {

    fun updatePriceYearly() {

        val prefHelper = MyApp.prefHelper

        val newYearlyP = BillingHelper.getNormalPriceYearlyText(subscriptionManager.yearlyProduct)

        prefHelper.setPriceYearly(newYearlyP)

    }
}
