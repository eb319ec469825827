/*
 * Tracks the subscription "com.usa.pdf.monthly_subscription3", can launch its purchase flow, and
 * reports to a MonthlyLimitedPurchaseListener. Construction builds the client and connects it. A
 * successful setup queries subscription history and then owned subscriptions, whose answer goes to
 * CallbackAdapter tagged 3. Results of purchaseProduct's flow reach onPurchasesUpdated and
 * handlePurchases, which acknowledges when needed. After acknowledgement, onAppPurchased saves the
 * purchased flag and runs SwitchRunnable tagged 13 on the UI thread.
 */
package app.billing3

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.PurchasesUpdatedListener
import app.billing2.CallbackAdapter
import app.callbacks.SwitchRunnable
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnomex.docscan.ads.MyApp

class MonthlyLimitedPurchaseManager(
    @JvmField var activity: Activity,
    @JvmField var listener: MonthlyLimitedPurchaseListener?
) : PurchasesUpdatedListener {

    /**
     * Public and nullable, so the query, acknowledge and purchase paths each check isClientNull
     * before touching it.
     */
    @JvmField var billingClient: BillingClient? = null

    interface MonthlyLimitedPurchaseListener {
        fun onMonthlyLimitedPurchased()
        fun onMonthlyLimitedPurchaseFailed()
        fun onMonthlyLimitedPurchaseError()
        fun onMonthlyLimitedProductDetails(details: ProductDetails?)
    }

    init {
        // Registering this as the listener routes launchBillingFlow outcomes, from purchaseProduct
        // or elsewhere, to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Only BillingResponseCode.OK (0) runs the ownership check; a disconnect is left
                // unhandled here.
                if (billingResult.responseCode == 0) checkProductPurchaseHistory()
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }

    private fun checkProductPurchaseHistory() {
        Log.i("MonthlyPurchaseLimited", "checkProductPurchaseHistory: Monthly")
        if (isClientNull()) return

        // Both queries use "subs"; the history callback ignores its arguments and just starts the
        // owned-subscriptions query.
        val purchaseParam = QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build()
        val productQueryParams = QueryPurchasesParams.newBuilder().setProductType("subs").build()
        billingClient?.queryPurchaseHistoryAsync(
            purchaseParam
        ) { _, _ -> billingClient?.queryPurchasesAsync(productQueryParams, CallbackAdapter(this, 3)) }
    }


    fun isClientNull(): Boolean {
        return billingClient == null
    }

    /**
     * Returns true for the first PURCHASED (state 1) entry with the exact id
     * "com.usa.pdf.monthly_subscription3", skipping pending ones. Example: [purchased
     * "com.usa.pdf.monthly", purchased monthly_subscription3] skips the first and handles the
     * second. Null, empty or unmatched lists give false.
     */
    fun handlePurchases(purchases: List<Purchase>?): Boolean {
        if (purchases.isNullOrEmpty()) return false

        for (purchase in purchases) {
            if (purchase.purchaseState == 1 && purchase.products
                    .contains("com.usa.pdf.monthly_subscription3")
            ) {
                if (purchase.isAcknowledged) {
                    //already acknowledged
                    onAppPurchased()
                } else {
                    Log.i("MonthlyPurchaseLimited", "acknowledgedPurchase: Monthly")
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    if (!isClientNull())
                        // onAppPurchased follows only an OK (0) acknowledgement; any other code
                        // leaves the flag and the UI unchanged.
                        billingClient?.acknowledgePurchase(
                            acknowledgePurchaseParams
                        ) { billingResult -> if (billingResult.responseCode == 0) onAppPurchased() }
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
        Log.i("MonthlyPurchaseLimited", "onPurchasesUpdated: ")
        // Cancelled or failed flows and null lists produce no callback here.
        if (billingResult.responseCode == 0 && purchases != null) {
            handlePurchases(purchases)
            val isSubscribed = handlePurchases(purchases)
            if (isSubscribed) {
                Log.i("MonthlyPurchaseLimited", "Purchases Monthly")
                listener?.onMonthlyLimitedPurchased()
            }
        }
    }

    /**
     * Stores the flag, then hands SwitchRunnable tagged 13 to runOnUiThread, which runs it at once
     * on the UI thread or posts it.
     */
    fun onAppPurchased() {
        Log.i("MonthlyPurchaseLimited", "appPurchased: Monthly")
        MyApp.prefHelper.setAppPurchased(true)
        activity.runOnUiThread(SwitchRunnable(this, 13))
    }

    /**
     * A null client or null details makes this a no-op. The token of the first
     * subscriptionOfferDetails entry is used, so the order of that list decides which offer is
     * bought; the purchase result comes back through onPurchasesUpdated.
     */
    fun purchaseProduct(productDetails: ProductDetails?) {
        Log.i("MonthlyPurchaseLimited", "purchaseProduct: Monthly")
        if (isClientNull()) return
        productDetails?.let {
            val productDetailsParams = BillingFlowParams.ProductDetailsParams
                .newBuilder()
                .setProductDetails(productDetails)
                .setOfferToken(productDetails.subscriptionOfferDetails?.get(0)?.offerToken ?: "")
                .build()

            val productDetailsParamsList = listOf(productDetailsParams)

            val billingFlowParams = BillingFlowParams.newBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            billingClient?.launchBillingFlow(activity, billingFlowParams)
        }
    }


}
