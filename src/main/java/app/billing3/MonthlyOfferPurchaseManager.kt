/*
 * Tracks the subscription "com.usa.pdf.monthly_offer" through Play Billing for a
 * MonthlyOfferPurchaseListener. Construction builds and connects the client. On successful setup,
 * a subscription history query chains an owned-subscriptions query, and its answer is given to
 * answerPurchases with handlePurchases, a failure callback and a CallbackAdapter tagged 4.
 * Purchase-flow results pass from onPurchasesUpdated to handlePurchases; after an OK
 * acknowledgement, onAppPurchased saves the purchased flag and runs SwitchRunnable tagged 14 on
 * the UI thread.
 */
package app.billing3

import android.app.Activity
import android.util.Log
import app.billing2.CallbackAdapter
import app.callbacks.SwitchRunnable
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnomex.docscan.ads.MyApp

class MonthlyOfferPurchaseManager(
    @JvmField var activity: Activity,
    @JvmField var listener: MonthlyOfferPurchaseListener?
) : PurchasesUpdatedListener {

    /**
     * Public and nullable; isClientNull guards the history query and the acknowledgement.
     */
    @JvmField var billingClient: BillingClient? = null

    interface MonthlyOfferPurchaseListener {
        fun onMonthlyOfferPurchased()
        fun onMonthlyOfferPurchaseFailed()
        fun onMonthlyOfferPurchaseError()
        fun onMonthlyOfferProductDetails(details: ProductDetails?)
    }

    init {
        // setListener(this) is what makes new purchases reach onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity).setListener(this).enablePendingPurchases().build()
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // A setup code other than 0 (OK) skips the ownership check entirely; disconnects
                // are ignored.
                if (billingResult.responseCode == 0) checkProductPurchaseHistory()
            }

            override fun onBillingServiceDisconnected() {

            }
        })
    }

    private fun checkProductPurchaseHistory() {
        Log.i("MonthlyPurchaseOffer", "checkProductPurchaseHistory: Monthly")
        if (isClientNull()) return

        val purchaseParam = QueryPurchaseHistoryParams.newBuilder().setProductType("subs").build()
        val productQueryParams = QueryPurchasesParams.newBuilder().setProductType("subs").build()
        // The history result is discarded. answerPurchases receives the owned-subscriptions
        // result, handlePurchases as a reference, a callback reaching
        // onMonthlyOfferPurchaseFailed, the "subs" type and this product id.
        billingClient?.queryPurchaseHistoryAsync(
            purchaseParam
        ) { _, _ ->
            billingClient?.queryPurchasesAsync(productQueryParams) { billingResult, purchases ->
                answerPurchases(activity, billingClient, billingResult, purchases, ::handlePurchases,
                    { listener?.onMonthlyOfferPurchaseFailed() }, "subs", "com.usa.pdf.monthly_offer", CallbackAdapter(this, 4))
            }
        }
    }


    fun isClientNull(): Boolean {
        return billingClient == null
    }

    /**
     * Returns true at the first PURCHASED (state 1) purchase listing exactly
     * "com.usa.pdf.monthly_offer", without checking later entries; null, empty or unmatched lists
     * give false.
     */
    fun handlePurchases(purchases: List<Purchase>?): Boolean {
        if (purchases.isNullOrEmpty()) return false

        for (purchase in purchases) {
            if (purchase.purchaseState == 1 && purchase.products
                    .contains("com.usa.pdf.monthly_offer")
            ) {
                if (purchase.isAcknowledged) {
                    //already acknowledged
                    onAppPurchased()
                } else {
                    Log.i("MonthlyPurchaseOffer", "acknowledgedPurchase: Monthly")
                    val acknowledgePurchaseParams =
                        AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                    if (!isClientNull())
                        // Only an OK (0) acknowledgement leads to onAppPurchased; the method has
                        // already returned true by then.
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
        Log.i("MonthlyPurchaseOffer", "onPurchasesUpdated: ")
        // A non-OK result or null list, such as a cancelled flow, ends without a listener call.
        if (billingResult.responseCode == 0 && purchases != null) {
            handlePurchases(purchases)
            val isSubscribed = handlePurchases(purchases)
            if (isSubscribed) {
                Log.i("MonthlyPurchaseOffer", "Purchases Monthly")
                listener?.onMonthlyOfferPurchased()
            }
        }
    }

    /**
     * The flag is written before SwitchRunnable tagged 14 is handed to runOnUiThread, so it is
     * stored even if the UI work is posted.
     */
    fun onAppPurchased() {
        Log.i("MonthlyPurchaseOffer", "appPurchased: Monthly")
        MyApp.prefHelper.setAppPurchased(true)
        activity.runOnUiThread(SwitchRunnable(this, 14))
    }

}
