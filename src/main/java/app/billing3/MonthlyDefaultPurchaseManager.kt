/*
 * Tracks the subscription "com.usa.pdf.monthly" through Play Billing and reports it to a
 * MonthlyDefaultPurchaseListener. Construction builds the client and connects it. After a
 * successful setup, a subscription history query chains a query of owned subscriptions, whose
 * answer goes to CallbackDispatcher tagged 4. onPurchasesUpdated sends purchase-flow results
 * through handlePurchases, and onAppPurchased saves the purchased flag and notifies on the UI
 * thread. This class launches no purchase flow of its own.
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
import app.callbacks.CallbackDispatcher
import app.callbacks.CallbackDispatcher2
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnomex.docscan.ads.MyApp

class MonthlyDefaultPurchaseManager(
    @JvmField var activity: Activity,
    @JvmField var listener: MonthlyDefaultPurchaseListener?
) : PurchasesUpdatedListener {

    /**
     * Public and nullable; the history query and the acknowledgement both check isClientNull
     * before use.
     */
    @JvmField var billingClient: BillingClient? = null

    interface MonthlyDefaultPurchaseListener {
        fun onMonthlyPurchased()
        fun onMonthlyPurchaseFailed()
        fun onMonthlyPurchaseError()
        fun onMonthlyProductDetails(details: ProductDetails?)
    }

    init {
        // With this as the listener, onPurchasesUpdated receives new purchases of any product on
        // this client, and handlePurchases filters them by id.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Setup code 0 means OK; otherwise no ownership check happens, and
                // onBillingServiceDisconnected does nothing.
                if (billingResult.responseCode == 0) checkProductPurchaseHistory()
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }

    private fun checkProductPurchaseHistory() {
        Log.i("MonthlyPurchaseDef", "checkProductPurchaseHistory: Monthly")
        if (isClientNull()) return

        // "subs" limits both queries to subscriptions; the history answer is not read and only
        // starts the owned-subscriptions query.
        val purchaseParam = QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build()
        val productQueryParams = QueryPurchasesParams.newBuilder().setProductType("subs").build()
        billingClient?.queryPurchaseHistoryAsync(
            purchaseParam
        ) { _, _ -> billingClient?.queryPurchasesAsync(productQueryParams, CallbackDispatcher(this, 4)) }
    }


    fun isClientNull(): Boolean {
        return billingClient == null
    }

    /**
     * Returns true at the first PURCHASED (state 1) purchase whose products contain
     * "com.usa.pdf.monthly". The id must match exactly, so "com.usa.pdf.monthly_offer" does not
     * count. Null, empty or unmatched lists return false.
     */
    fun handlePurchases(purchases: List<Purchase>?): Boolean {
        if (purchases.isNullOrEmpty()) return false

        for (purchase in purchases) {
            if (purchase.purchaseState == 1 && purchase.products
                    .contains("com.usa.pdf.monthly")
            ) {
                if (purchase.isAcknowledged) {
                    //already acknowledged
                    onAppPurchased()
                } else {
                    Log.i("MonthlyPurchaseDef", "acknowledgedPurchase: Monthly")
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    // The acknowledgement outcome goes to CallbackDispatcher2 tagged 4; true is
                    // returned whether or not acknowledgement has finished.
                    if (!isClientNull())
                        billingClient?.acknowledgePurchase(
                            acknowledgePurchaseParams,
                            CallbackDispatcher2(this, 4)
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
        Log.i("MonthlyPurchaseDef", "onPurchasesUpdated: ")
        // Anything other than an OK result with a list, such as a user cancel, leaves the listener
        // untouched.
        if (billingResult.responseCode == 0 && purchases != null) {
            handlePurchases(purchases)
            val isSubscribed = handlePurchases(purchases)
            if (isSubscribed) {
                Log.i("MonthlyPurchaseDef", "Purchases Monthly")
                listener?.onMonthlyPurchased()
            }
        }
    }

    /**
     * Stores the purchased flag first, then runs onMonthlyPurchased on the UI thread; with a null
     * listener the flag is still stored.
     */
    fun onAppPurchased() {
        Log.i("MonthlyPurchaseDef", "appPurchased: Monthly")
        MyApp.prefHelper.setAppPurchased(true)
        activity.runOnUiThread { listener?.onMonthlyPurchased() }
    }

}
