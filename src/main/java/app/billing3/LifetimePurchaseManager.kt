/*
 * Tracks ownership of the one-time product "com.usa.pdf.life" through Play Billing and reports it
 * to a LifetimePurchaseListener. Constructing the manager builds the client and starts connecting.
 * A successful setup runs a purchase-history query, then a query of owned in-app purchases whose
 * answer goes to CallbackDispatcher2. Results of the purchase flow reach onPurchasesUpdated, which
 * passes them to handlePurchases; that acknowledges the purchase when needed and ends in
 * onAppPurchased, which saves the purchased flag and notifies on the UI thread.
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
import app.callbacks.CallbackDispatcher2
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnomex.docscan.ads.MyApp

class LifetimePurchaseManager(
    @JvmField var activity: Activity,
    @JvmField var listener: LifetimePurchaseListener?
) : PurchasesUpdatedListener {

    /**
     * Assigned only in init here, but it is public and nullable, so the query, acknowledge and
     * purchase paths test isClientNull first.
     */
    @JvmField var billingClient: BillingClient? = null

    interface LifetimePurchaseListener {
        fun onLifetimePurchased()
        fun onLifetimePurchaseFailed()
        fun onLifetimePurchaseError()
        fun onLifetimeProductDetails(details: ProductDetails?)
    }

    init {
        // setListener(this) sends launchBillingFlow results to onPurchasesUpdated; pending
        // purchases (state 2) can arrive, but handlePurchases ignores them.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Code 0 is BillingResponseCode.OK; any other setup result skips the ownership
                // check, and a later disconnect does nothing.
                if (billingResult.responseCode == 0) checkProductPurchaseHistory()
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }

    private fun checkProductPurchaseHistory() {
        Log.i("ForeverPurchase", "checkProductPurchaseHistory: LifeTime")
        if (isClientNull()) return

        // "inapp" selects one-time products; the history callback ignores its result and only
        // chains the owned-purchases query.
        val purchaseParam = QueryPurchaseHistoryParams.newBuilder().setProductType("inapp").build()
        val productQueryParams = QueryPurchasesParams.newBuilder().setProductType("inapp").build()
        billingClient?.queryPurchaseHistoryAsync(
            purchaseParam
        ) { _, _ -> billingClient?.queryPurchasesAsync(productQueryParams, CallbackDispatcher2(this, 2)) }
    }


    fun isClientNull(): Boolean {
        return billingClient == null
    }

    /**
     * Returns true at the first PURCHASED (state 1) purchase listing "com.usa.pdf.life" and looks
     * no further; null, empty or unmatched lists give false. Example: for [pending life,
     * unacknowledged purchased life] it skips the first, starts acknowledging the second and
     * returns true before the acknowledgement answers.
     */
    fun handlePurchases(purchases: List<Purchase>?): Boolean {
        if (purchases.isNullOrEmpty()) return false

        for (purchase in purchases) {
            if (purchase.purchaseState == 1 && purchase.products.contains("com.usa.pdf.life")) {
                if (purchase.isAcknowledged) {
                    //already acknowledged
                    onAppPurchased()
                } else {
                    Log.i("ForeverPurchase", "acknowledgedPurchase: LifeTime")
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    if (!isClientNull())
                        // onAppPurchased runs only after an OK acknowledgement; on failure neither
                        // the flag nor the listener is touched.
                        billingClient?.acknowledgePurchase(acknowledgePurchaseParams) { billingResult ->
                            if (billingResult.responseCode == 0) {
                                onAppPurchased()
                            }
                        }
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
        Log.i("ForeverPurchase", "onPurchasesUpdated: ")
        if (billingResult.responseCode == 0 && purchases != null) {
            handlePurchases(purchases)
            val isSubscribed = handlePurchases(purchases)
            if (isSubscribed) {
                Log.i("ForeverPurchase", "Purchases LifeTime")
                listener?.onLifetimePurchased()
            }
        }
    }

    /**
     * The flag is saved even when listener is null; runOnUiThread calls back at once if already on
     * the UI thread and otherwise posts the call.
     */
    fun onAppPurchased() {
        Log.i("ForeverPurchase", "appPurchased: LifeTime")
        MyApp.prefHelper.setAppPurchased(true)
        activity.runOnUiThread {
            listener?.onLifetimePurchased()
        }
    }

    /**
     * Does nothing for a null client or null details. One-time products carry no subscription
     * offer details, so the fallback token is sent; the outcome arrives later in
     * onPurchasesUpdated.
     */
    fun purchaseProduct(productDetails: ProductDetails?) {
        Log.i("ForeverPurchase", "purchaseProduct: LifeTime")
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
