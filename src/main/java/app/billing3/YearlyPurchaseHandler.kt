/*
 * Connects to the Play Billing Library on construction and checks the user's subscriptions for a
 * yearly product once setup succeeds. The active-purchases result is passed to answerPurchases
 * together with handlePurchases, a failure callback and a ListenerDispatcher. Checkout results
 * arrive at onPurchasesUpdated instead. handlePurchases marks the app purchased or acknowledges
 * first, and markPurchased stores the flag and posts a SwitchRunnable to the UI thread.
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
import app.callbacks.SwitchRunnable
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnomex.docscan.ads.MyApp

class YearlyPurchaseHandler(
    context: Activity,
    listener: YearlyPurchaseListener?
) : PurchasesUpdatedListener {
    lateinit var activity: Activity
    @JvmField var listener: YearlyPurchaseListener? = listener
    /**
     * Null means released, as isClientReleased reports; billing calls here are skipped or made
     * null-safe while it is null.
     */
    @JvmField var billingClient: BillingClient? = null

    interface YearlyPurchaseListener {
        fun onYearlyPurchased()
        fun onYearlyPurchaseFailed()
        fun onYearlyPurchaseError()
        fun onYearlyProductDetails(details: ProductDetails?)
    }

    init {
        this.activity = context
        BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build().also { wrapper ->
            billingClient = wrapper
            wrapper.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Only an OK setup starts the purchase check; a failed setup or a disconnect
                    // changes nothing here.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        checkProductPurchaseHistory()
                    }
                }

                override fun onBillingServiceDisconnected() {}
            })
        }
    }

    private fun checkProductPurchaseHistory() {
        Log.i("YearlyPurchaseDef", "checkProductPurchaseHistory: Monthly")
        if (isClientReleased()) return
        val queryHistoryParams = QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()

        val queryRequest = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()

        // The active-purchases query runs only inside the history callback and ignores the history
        // result.
        billingClient?.queryPurchaseHistoryAsync(
            queryHistoryParams
        ) { _, _ ->
            billingClient?.queryPurchasesAsync(queryRequest) { billingResult, purchases ->
                answerPurchases(activity, billingClient, billingResult, purchases, ::handlePurchases,
                    { listener?.onYearlyPurchaseFailed() }, "subs", "com.usa.pdf.yearly", ListenerDispatcher(this, 5))
            }
        }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.i("YearlyPurchaseDef", "onPurchasesUpdated: ")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases)
            // A true result means a purchased yearly item was found, so the listener is told even
            // while acknowledgement is still pending.
            if (handlePurchases(purchases)) {
                Log.i("YearlyPurchaseDef", "Purchases Yearly")
                listener?.onYearlyPurchased()
            }

        }
    }


    /**
     * Stores the flag, then runs a SwitchRunnable built with this handler and 18 on the UI thread
     * rather than calling the listener itself.
     */
    fun markPurchased() {
        Log.i("YearlyPurchaseDef", "appPurchased: Monthly")
        MyApp.getPrefHelper().setAppPurchased(true)
        activity.runOnUiThread(SwitchRunnable(this, 18))
    }

    fun isClientReleased(): Boolean {
        return billingClient == null
    }


    fun handlePurchases(purchases: List<Purchase>?): Boolean {
        if (!purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                val isPurchased = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                // contains compares whole ids, so an item listing only
                // com.usa.pdf.yearly_subscription3 does not match this shorter id, even though
                // that id begins with it.
                val isProductIncluded = purchase.skus.contains("com.usa.pdf.yearly")

                if (isPurchased && isProductIncluded) {
                    // Acknowledged items are marked at once and others only after acknowledgement
                    // succeeds, yet both return true.
                    if (purchase.isAcknowledged) {
                        markPurchased()
                    } else {
                        acknowledgedPurchase(purchase)
                    }
                    return true // stop after finding a valid yearly purchase
                }
            }
        }
        return false
    }


    private fun acknowledgedPurchase(purchase: Purchase) {
        Log.i("YearlyPurchaseDef", "acknowledgedPurchase: Yearly")
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        if (!isClientReleased()) {
            // Response code 0, the library's OK, marks the app purchased; any other code leaves it
            // unmarked and reports nothing.
            billingClient?.acknowledgePurchase(acknowledgeParams) { billingResult -> if (billingResult.responseCode == 0) markPurchased() }
        }
    }

}
