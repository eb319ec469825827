/*
 * Tracks the subscription "com.usa.pdf.monthly4" through Play Billing and reports it to a
 * WeeklyPurchaseListener. Construction builds the client and connects it. After a successful
 * setup, a subscription history query chains an owned-subscriptions query whose answer goes to
 * MultiCallback tagged 4. onPurchasesUpdated passes purchase-flow results to handlePurchases, and
 * onAppPurchased saves the purchased flag and calls onMonthlyPremiumTrialPurchased on the UI
 * thread. No purchase flow is launched here.
 */
package app.billing3

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.PurchasesUpdatedListener
import app.callbacks.ListenerDispatcher
import app.callbacks.MultiCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnomex.docscan.ads.MyApp

class WeeklyPurchaseManager(
    @JvmField var activity: Activity,
    @JvmField var listener: WeeklyPurchaseListener?
) : PurchasesUpdatedListener {

    /**
     * Public and nullable; the history query and the acknowledgement check isClientNull before
     * use.
     */
    @JvmField var billingClient: BillingClient? = null

    interface WeeklyPurchaseListener {
        fun onMonthlyPremiumTrialPurchased()
        fun onMonthlyPremiumTrialPurchaseFailed()
        fun onMonthlyPremiumTrialPurchaseError()
        fun onMonthlyPremiumTrialProductDetails(details: ProductDetails?)
    }

    init {
        // As the registered listener, this class sees new purchases of any product on the client,
        // and handlePurchases filters them by id.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only code 0 (OK) starts the ownership check; a disconnect does nothing.
                if (billingResult.responseCode == 0) checkProductPurchaseHistory()
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }

    private fun checkProductPurchaseHistory() {
        Log.i("WeeklyPurchase", "checkProductPurchaseHistory: Weekly")
        if (isClientNull()) return

        // "subs" restricts both queries to subscriptions; the history answer only serves to
        // trigger the owned-subscriptions query.
        val purchaseParam = QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build()
        val productQueryParams = QueryPurchasesParams.newBuilder().setProductType("subs").build()
        billingClient?.queryPurchaseHistoryAsync(
            purchaseParam
        ) { _, _ -> billingClient?.queryPurchasesAsync(productQueryParams, MultiCallback(this, 4)) }
    }


    fun isClientNull(): Boolean {
        return billingClient == null
    }

    /**
     * Returns true at the first PURCHASED (state 1) entry containing exactly
     * "com.usa.pdf.monthly4"; a pending entry with that id is skipped, and null, empty or
     * unmatched lists give false.
     */
    fun handlePurchases(purchases: List<Purchase>?): Boolean {
        if (purchases.isNullOrEmpty()) return false

        for (purchase in purchases) {
            if (purchase.purchaseState == 1 && purchase.products
                    .contains("com.usa.pdf.monthly4")
            ) {
                if (purchase.isAcknowledged) {
                    //already acknowledged
                    onAppPurchased()
                } else {
                    Log.i("WeeklyPurchase", "acknowledgedPurchase: Weekly")
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    if (!isClientNull())
                        // The acknowledgement result goes to ListenerDispatcher tagged 8; true is
                        // returned immediately, and a null client skips acknowledgement.
                        billingClient?.acknowledgePurchase(
                            acknowledgePurchaseParams,
                            ListenerDispatcher(this, 8)
                        )
                }
                return true
            }
        }
        return false
    }

    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: List<Purchase>?
    ) {
        Log.i("WeeklyPurchase", "onPurchasesUpdated: ")
        // Results other than OK, or a null list, leave the listener uncalled.
        if (billingResult.responseCode == 0 && purchases != null) {
            handlePurchases(purchases)
            val isSubscribed = handlePurchases(purchases)
            if (isSubscribed) {
                Log.i("WeeklyPurchase", "Purchases Weekly")
                listener?.onMonthlyPremiumTrialPurchased()
            }
        }
    }

    /**
     * Persists the purchased flag first; the listener call goes through runOnUiThread, and a null
     * listener still gets the flag saved.
     */
    fun onAppPurchased() {
        Log.i("WeeklyPurchase", "appPurchased: Weekly")
        MyApp.prefHelper.setAppPurchased(true)
        activity.runOnUiThread {
            listener?.onMonthlyPremiumTrialPurchased()
        }
    }

}
