/*
 * Turns Google Play Billing callbacks from many purchase managers into saved values in
 * MyApp.prefHelper. The saved values are per-plan purchase flags, formatted prices and one
 * app-wide purchased flag. A product-details callback reads formatted prices out of ProductDetails
 * and writes them under plan-specific preference keys. A purchased callback sets that plan's flag
 * and then marks the app purchased. A failed callback clears that plan's flag and calls
 * updatePremiumState, which rebuilds the app-wide flag from every plan flag. The error callbacks
 * change nothing, so a purchase error leaves every stored flag and price untouched.
 */
package app.billing3

import android.app.Activity
import android.util.Log
import androidx.lifecycle.LifecycleCoroutineScope
import com.selnomex.docscan.ads.MyApp
import com.android.billingclient.api.ProductDetails

/**
 * One object serves as the listener for all thirteen manager and handler interfaces, so every
 * billing result ends up in the same preference store. The constructor's activity and
 * lifecycleScope are only kept as properties; nothing in this class reads them.
 */
class SubscriptionState(val activity: Activity, val lifecycleScope: LifecycleCoroutineScope) :
    WeeklyPurchaseManager2.WeeklyPurchaseListener,
    MonthlyDefaultPurchaseManager.MonthlyDefaultPurchaseListener,
    MonthlyOfferPurchaseManager.MonthlyOfferPurchaseListener,
    WeeklyOfferPurchaseManager.WeeklyOfferPurchaseListener,
    WeeklyLimitedPurchaseManager.WeeklyLimitedPurchaseListener,
    MonthlyLimitedPurchaseManager.MonthlyLimitedPurchaseListener,
    LimitedPurchaseHandler.LimitedPurchaseListener,
    LifetimeV3PurchaseManager.LifetimeV3PurchaseListener,
    WeeklyFourPurchaseManager.WeeklyFourPurchaseListener,
    WeeklyPurchaseManager.WeeklyPurchaseListener,
    LifetimePurchaseManager.LifetimePurchaseListener,
    YearlyPurchaseHandler.YearlyPurchaseListener,
    Weekly5PurchaseManager.Weekly5PurchaseListener {

    /**
     * These four product slots are never read or written by the callbacks here; prices go to
     * preferences instead.
     */
    var priceDetails: ProductDetails? = null
    var offerDetails: ProductDetails? = null
    @JvmField var weeklyProduct: ProductDetails? = null
    @JvmField var yearlyProduct: ProductDetails? = null

    /**
     * Failure handlers share a fixed order. The plan flag is cleared first, and only then is the
     * app-wide flag recomputed, because updatePremiumState reads that same flag. Reversing the two
     * steps would let the stale true value keep the app marked purchased.
     */
    override fun onWeeklyLimitedPurchaseFailed() {
        MyApp.prefHelper.setWeeklyPurchaseLimited(false)
        updatePremiumState()
    }

    /**
     * A success only turns flags on, so setting the app-purchased flag directly gives the same
     * result a full recompute would.
     */
    override fun onLifetimePurchased() {
        MyApp.prefHelper.setForeverPurchase(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onMonthlyPurchaseFailed() {
        MyApp.prefHelper.setMonthlyPurchase(false)
        updatePremiumState()
    }

    override fun onYearlyPurchased() {
        MyApp.prefHelper.setYearlyPurchase(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onMonthlyPremiumTrialPurchaseFailed() {
        MyApp.prefHelper.setMonthlyPremiumTrialPurchase(false)
        updatePremiumState()
    }

    override fun onMonthlyOfferPurchased() {
        MyApp.prefHelper.setMonthlyPurchaseOffer(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onMonthlyPremiumTrialPurchased() {
        MyApp.prefHelper.setMonthlyPremiumTrialPurchase(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onWeeklyOfferPurchaseFailed() {
        MyApp.prefHelper.setWeeklyPurchaseOffer(false)
        updatePremiumState()
    }

    override fun onWeeklyPremiumTrialProductDetails(details: ProductDetails?) {
        // Only the first subscription offer is read. Within it, pricing phase 0 is the
        // introductory price and phase 1 is the price that follows. getOrNull makes a one-phase
        // plan give null instead of throwing.
        val offerPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val introductoryPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        // If there is no second phase, the introductory price goes into both keys. For example,
        // with phases "$0.99" then "$4.99", the intro price is "$0.99" and the trial price is
        // "$4.99". With only "$4.99", both become "$4.99".
        if (offerPrice.isNullOrEmpty()) {
            MyApp.prefHelper.setWeeklyPremiumTrialIntroPrice(introductoryPrice)
            MyApp.prefHelper.setWeeklyPremiumTrialPrice(introductoryPrice)
        } else {
            MyApp.prefHelper.setWeeklyPremiumTrialIntroPrice(introductoryPrice)
            MyApp.prefHelper.setWeeklyPremiumTrialPrice(offerPrice)
        }
        Log.d("1236547891", "fetchWeeklyPremiumTrialProductDetail: $offerPrice")
        Log.d("1236547891", "fetchWeeklyPremiumTrialProductDetail: $introductoryPrice")
    }

    override fun onLifetimeLimitedPurchased() {
        MyApp.prefHelper.setForeverPurchaseLimited(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onMonthlyPremiumTrialProductDetails(details: ProductDetails?) {
        // Same two-phase reading as the weekly premium trial handler, stored under the monthly
        // premium trial keys.
        val offerPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val introductoryPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        if (offerPrice.isNullOrEmpty()) {
            MyApp.prefHelper.setMonthlyPremiumTrialIntroPrice(introductoryPrice)
            MyApp.prefHelper.setMonthlyPremiumTrialPrice(introductoryPrice)
        } else {
            MyApp.prefHelper.setMonthlyPremiumTrialIntroPrice(introductoryPrice)
            MyApp.prefHelper.setMonthlyPremiumTrialPrice(offerPrice)
        }
        Log.d("1236547891", "fetchMonthlyPremiumTrialProductDetail: $offerPrice")
        Log.d("1236547891", "fetchMonthlyPremiumTrialProductDetail: $introductoryPrice")
    }

    override fun onMonthlyLimitedPurchaseFailed() {
        MyApp.prefHelper.setMonthlyPurchaseLimited(false)
        updatePremiumState()
    }

    override fun onLifetimePurchaseFailed() {
        MyApp.prefHelper.setForeverPurchase(false)
        updatePremiumState()
    }

    override fun onMonthlyProductDetails(details: ProductDetails?) {
        // Plain subscriptions store only the first pricing phase of the first offer.
        val monthlyPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        // Calling toString on a null price stores the four-letter text "null", not an absent
        // value. Code that reads "monthly_p" has to handle that text.
        MyApp.prefHelper.sharedPreferences.edit().putString("monthly_p", monthlyPrice.toString()).apply()
        Log.d("123654789", "priceMonthlyDef: $monthlyPrice")
    }

    override fun onWeeklyProductDetails(details: ProductDetails?) {
        val weeklyPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        // Same single-phase pattern, stored under "getWeekly_p"; a missing price is again saved as
        // the text "null".
        MyApp.prefHelper.sharedPreferences.edit().putString("getWeekly_p", weeklyPrice.toString()).apply()
        Log.d("123654789", "priceWeeklyDef: $weeklyPrice")
    }

    override fun onYearlyLimitedPurchased() {
        MyApp.prefHelper.setYearlyPurchaseLimited(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onMonthlyLimitedPurchased() {
        MyApp.prefHelper.setMonthlyPurchaseLimited(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onYearlyProductDetails(details: ProductDetails?) {
        // The yearly price follows the same single-phase path into "yearly_p".
        val yearlyPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice
        MyApp.prefHelper.sharedPreferences.edit().putString("yearly_p", yearlyPrice.toString()).apply()
        Log.d("123654789", "priceYearlyDef: $yearlyPrice")
    }

    override fun onWeeklyTrialProductDetails(details: ProductDetails?) {
        // Same two-phase split as the premium trial handlers. When no second phase exists, both
        // weekly trial keys get the introductory price.
        val offerPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val introductoryPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        if (offerPrice.isNullOrEmpty()) {
            MyApp.prefHelper.setWeeklyTrialPrice(introductoryPrice)
            MyApp.prefHelper.setWeeklyTrialIntroPrice(introductoryPrice)
        } else {
            MyApp.prefHelper.setWeeklyTrialIntroPrice(introductoryPrice)
            MyApp.prefHelper.setWeeklyTrialPrice(offerPrice)
        }
        Log.d("1236547891", "fetchWeeklyTrialProductDetail: $offerPrice")
        Log.d("1236547891", "fetchWeeklyTrialProductDetail: $introductoryPrice")
    }

    override fun onWeeklyTrialPurchased() {
        MyApp.prefHelper.setForeverPurchaseLimited(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onWeeklyOfferPurchased() {
        MyApp.prefHelper.setWeeklyPurchaseOffer(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onWeeklyPremiumTrialPurchaseFailed() {
        MyApp.prefHelper.setWeeklyPremiumTrialPurchase(false)
        updatePremiumState()
    }

    override fun onMonthlyOfferPurchaseFailed() {
        MyApp.prefHelper.setMonthlyPurchaseOffer(false)
        updatePremiumState()
    }

    /**
     * Sets the monthly flag and marks the app purchased. No recompute is needed because the result
     * can only be true.
     */
    override fun onMonthlyPurchased() {
        MyApp.prefHelper.setMonthlyPurchase(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onWeeklyTrialPurchaseFailed() {
        // Writes the raw "WeeklyTrialPurchase" key directly instead of going through a prefHelper
        // setter, then recomputes the app-wide flag.
        MyApp.prefHelper.sharedPreferences.edit().putBoolean("WeeklyTrialPurchase", false).apply()
        updatePremiumState()
    }

    override fun onLifetimeLimitedProductDetails(details: ProductDetails?) {
        // Lifetime products are one-time purchases, so the price comes from
        // oneTimePurchaseOfferDetails rather than from subscription pricing phases.
        val lifetimePrice = details?.oneTimePurchaseOfferDetails?.formattedPrice
        // The price is saved only when present and non-empty, so an earlier stored
        // lifetime-limited price survives a details result that has no price.
        if (!lifetimePrice.isNullOrEmpty()) {
            MyApp.prefHelper.sharedPreferences.edit().putString("lifetime_p_subscription", lifetimePrice.toString()).apply()
        }
        Log.d("123654789", "priceLifetimeLimited: $lifetimePrice")
    }

    /**
     * Makes the app-purchased flag a single OR over thirteen plan flags. It turns false only when
     * every flag reads false. This lets a failure on one plan leave access in place when another
     * plan is still active.
     */
    fun updatePremiumState() {
        MyApp.prefHelper.let {
            // The two premium-trial flags are read by raw key from sharedPreferences, while the
            // rest go through prefHelper accessors.
            if (it.isWeeklyPurchaseLimited() || it.isWeeklyTrialPurchase() || it.sharedPreferences.getBoolean("WeeklyPremiumTrialPurchase", false)
                || it.sharedPreferences.getBoolean("MonthlyPremiumTrialPurchase", false)|| it.isMonthlyPurchaseLimited() || it.isYearlyPurchaseLimited()|| it.isWeeklyPurchaseOffer() || it.isWeeklyPurchase()|| it.isMonthlyPurchaseOffer() || it.isMonthlyPurchase()||it.isYearlyPurchase() || it.isForeverPurchase() || it.isForeverPurchaseLimited()) {
                MyApp.prefHelper.setAppPurchased(true)
            }else{
                MyApp.prefHelper.setAppPurchased(false)
            }
        }
    }

    override fun onYearlyLimitedPurchaseFailed() {
        MyApp.prefHelper.setYearlyPurchaseLimited(false)
        updatePremiumState()
    }

    override fun onMonthlyLimitedProductDetails(details: ProductDetails?) {
        // Limited plans store both phases as they are, with no fallback from the second phase to
        // the first.
        val offerPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val introductoryPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        // Passing null to SharedPreferences.Editor.putString removes the key. So when a phase is
        // missing, its key is removed rather than given an empty value.
        MyApp.prefHelper.sharedPreferences.edit().putString("monthly_offPriceSubscription", introductoryPrice).apply()
        // Each key is committed with its own edit().apply(). apply updates the in-memory values at
        // once and writes to disk in the background.
        MyApp.prefHelper.sharedPreferences.edit().putString("getMonthlyPrice_o_subscription", offerPrice).apply()
        Log.d("123654789", "priceMonthlyLimit: $offerPrice")
        Log.d("123654789", "introMonthlyLimit: $introductoryPrice")
    }

    /**
     * Turns on the weekly-limited flag; the matching failure handler is
     * onWeeklyLimitedPurchaseFailed.
     */
    override fun onWeeklyLimitedPurchased() {
        MyApp.prefHelper.setWeeklyPurchaseLimited(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onYearlyPurchaseFailed() {
        MyApp.prefHelper.setYearlyPurchase(false)
        updatePremiumState()
    }

    override fun onWeeklyPurchaseFailed() {
        MyApp.prefHelper.setWeeklyPurchase(false)
        updatePremiumState()
    }

    override fun onYearlyLimitedProductDetails(details: ProductDetails?) {
        // Yearly-limited pricing uses the same phase split: phase 0 goes to
        // "yearly_offPriceSubscription" and phase 1 to "getYearlyPrice_o_subscription".
        val offerPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val introductoryPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        MyApp.prefHelper.sharedPreferences.edit().putString("yearly_offPriceSubscription", introductoryPrice).apply()
        MyApp.prefHelper.sharedPreferences.edit().putString("getYearlyPrice_o_subscription", offerPrice).apply()
        Log.d("123654789", "priceYearlyLimit: $offerPrice")
        Log.d("123654789", "introductoryPriceYearlyLimit: $introductoryPrice")
    }

    override fun onMonthlyOfferProductDetails(details: ProductDetails?) {
        val offerPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val introductoryPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        // When the offer phase is missing or empty, "monthly_offPrice" gets the introductory
        // price. "monthlyPrice_o" gets the null or empty offer, and a null removes that key.
        // Otherwise both keys get the phase 1 price.
        if (offerPrice.isNullOrEmpty()) {
            MyApp.prefHelper.sharedPreferences.edit().putString("monthly_offPrice", introductoryPrice).apply()
            MyApp.prefHelper.sharedPreferences.edit().putString("monthlyPrice_o", offerPrice).apply()
        } else {
            MyApp.prefHelper.sharedPreferences.edit().putString("monthly_offPrice", offerPrice).apply()
            MyApp.prefHelper.sharedPreferences.edit().putString("monthlyPrice_o", offerPrice).apply()
        }
        Log.d("123654789", "priceMonthlyOffer: $offerPrice")
        Log.d("123654789", "introductoryPriceMonthlyOffer: $introductoryPrice")
    }

    override fun onWeeklyOfferProductDetails(details: ProductDetails?) {
        val offerPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val introductoryPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        if (offerPrice.isNullOrEmpty()) {
            MyApp.prefHelper.sharedPreferences.edit().putString("weekly_offPrice", introductoryPrice).apply()
            MyApp.prefHelper.sharedPreferences.edit().putString("getWeeklyPrice_o", offerPrice).apply()
        } else {
            MyApp.prefHelper.sharedPreferences.edit().putString("weekly_offPrice", introductoryPrice).apply()
            MyApp.prefHelper.sharedPreferences.edit().putString("getWeeklyPrice_o", offerPrice).apply()
        }
        Log.d("123654789", "priceWeeklyOffer: $offerPrice")
        Log.d("123654789", "introductoryPriceWeeklyOffer: $introductoryPrice")
    }

    /**
     * The premium trial flag is set through a setter here, but updatePremiumState reads it by the
     * raw key "WeeklyPremiumTrialPurchase".
     */
    override fun onWeeklyPremiumTrialPurchased() {
        MyApp.prefHelper.setWeeklyPremiumTrialPurchase(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    /**
     * Clears the lifetime-limited flag, then recomputes. Another active plan keeps the app-wide
     * flag true.
     */
    override fun onLifetimeLimitedPurchaseFailed() {
        MyApp.prefHelper.setForeverPurchaseLimited(false)
        updatePremiumState()
    }

    override fun onWeeklyPurchased() {
        MyApp.prefHelper.setWeeklyPurchase(true)
        MyApp.prefHelper.setAppPurchased(true)
    }

    override fun onWeeklyLimitedProductDetails(details: ProductDetails?) {
        // The weekly-limited handler matches the monthly and yearly limited handlers:
        // unconditional writes, so a null phase deletes its key.
        val offerPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(1)?.formattedPrice
        val introductoryPrice = details?.subscriptionOfferDetails?.get(0)?.pricingPhases?.pricingPhaseList?.getOrNull(0)?.formattedPrice

        MyApp.prefHelper.sharedPreferences.edit().putString("weekly_offPriceSubscription", introductoryPrice).apply()
        MyApp.prefHelper.sharedPreferences.edit().putString("getWeeklyPrice_o_subscription", offerPrice).apply()
        Log.d("123654789", "priceWeeklyLimit: $offerPrice")
        Log.d("123654789", "introductoryPriceWeeklyLimit: $introductoryPrice")
    }

    override fun onLifetimeProductDetails(details: ProductDetails?) {
        // Unlike the lifetime-limited handler, this one writes even when the price is missing, so
        // "lifetime_p" can end up holding the text "null".
        val lifetimePrice = details?.oneTimePurchaseOfferDetails?.formattedPrice
        MyApp.prefHelper.sharedPreferences.edit().putString("lifetime_p", lifetimePrice.toString()).apply()
        Log.d("123654789", "priceLifetime: $lifetimePrice")
    }

    /**
     * All the error callbacks from here on leave flags and prices as they are. Only the Failed
     * callbacks clear a plan flag and recompute the app-wide state.
     */
    override fun onWeeklyPremiumTrialPurchaseError() {
    }

    override fun onMonthlyPremiumTrialPurchaseError() {
    }

    override fun onMonthlyPurchaseError() {
    }

    override fun onWeeklyPurchaseError() {
    }

    override fun onYearlyPurchaseError() {
    }

    override fun onWeeklyTrialPurchaseError() {
    }

    override fun onLifetimeLimitedPurchaseError() {
    }

    override fun onMonthlyLimitedPurchaseError() {
    }

    override fun onYearlyLimitedPurchaseError() {
    }

    override fun onMonthlyOfferPurchaseError() {
    }

    override fun onWeeklyOfferPurchaseError() {
    }

    override fun onWeeklyLimitedPurchaseError() {
    }

    override fun onLifetimePurchaseError() {
    }
}
