/*
 * Owns a separate BillingClient for the "com.usa.pdf.weekly" subscription and acts as its
 * purchase-update listener. After connecting, it queries history and then owned subscriptions,
 * passing the owned list to CallbackAdapter(this, 7). New purchases come through
 * onPurchasesUpdated. Both paths can reach handlePurchases, which acknowledges unacknowledged
 * purchases. After an acknowledgement reply of 0, or at once for an already acknowledged purchase,
 * it runs onAppPurchased. That method saves the purchased flag and posts SwitchRunnable(this, 16)
 * to the UI thread. purchaseProduct opens checkout for the details it is given.
 */
package app.billing3

import android.app.Activity
import android.util.Log
import app.billing2.CallbackAdapter
import app.callbacks.SwitchRunnable
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.QueryPurchasesParams
import com.selnomex.docscan.ads.MyApp

class WeeklyPurchaseManager2(@JvmField val activity: Activity, @JvmField var listener: WeeklyPurchaseListener?) : PurchasesUpdatedListener {

    /**
     * Assigned once in init; the other methods check it for null before use.
     */
    @JvmField var billingClient: BillingClient? = null

    interface WeeklyPurchaseListener{
        fun onWeeklyPurchased()
        fun onWeeklyPurchaseFailed()
        fun onWeeklyPurchaseError()
        fun onWeeklyProductDetails(details: ProductDetails?)
    }



    init {

        billingClient = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases()
            .build()

        // Setup is asynchronous and is never retried, so the owned-purchase check runs only after
        // a first connection that succeeds.
        billingClient?.startConnection(object : BillingClientStateListener {


            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

                    checkProductPurchaseHistory()


                }
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    private fun checkProductPurchaseHistory() {
        Log.i("WeeklyPurchase", "checkProductPurchaseHistory: Weekly")

        if(isBillingClientNull())return

        // The history results are ignored; the callback only starts the owned-purchase query.
        val purchaseHistoryParams = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS) // for subscriptions
            .build()

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()



        billingClient?.queryPurchaseHistoryAsync(
            purchaseHistoryParams) { _, _ -> billingClient?.queryPurchasesAsync(params, CallbackAdapter(this, 7)) }

    }



    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        Log.i("WeeklyPurchase", "onPurchasesUpdated: ")

        // Results other than OK, such as a cancelled checkout, produce no listener call.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK ) {

            purchases?.let {

                handlePurchases(it)
                if (handlePurchases(it)) {
                    Log.i(
                        "WeeklyPurchase",
                        "Purchases Weekly"
                    )

                    // Called directly here, while onAppPurchased reaches the UI thread through
                    // SwitchRunnable.
                    listener?.onWeeklyPurchased()
                }
            }


        }
    }

    fun onAppPurchased() {
        Log.i("WeeklyPurchase", "appPurchased: Weekly")
        MyApp.prefHelper.setAppPurchased(true)

        activity.runOnUiThread(SwitchRunnable(this, 16))
    }

    fun isBillingClientNull() = billingClient == null

    /**
     * products is a list of IDs and contains() matches whole strings. So an entry for
     * "com.usa.pdf.weekly4" does not match "com.usa.pdf.weekly", and that case returns false. The
     * method returns true at the first matching entry with state 1, acknowledged or not; a null or
     * empty list returns false.
     */
    fun handlePurchases(purchases: List<Purchase>?): Boolean {

        if (!purchases.isNullOrEmpty()) {

            for (purchase in purchases) {
                if (purchase.purchaseState == 1 && purchase.products.contains("com.usa.pdf.weekly")) {
                    if (purchase.isAcknowledged) {

                        onAppPurchased()
                    } else {
                        Log.i(
                            "WeeklyPurchase",
                            "acknowledgedPurchase: Weekly"
                        )
                        val acknowledgedParam = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()

                        if (!isBillingClientNull()) {

                            // 0 equals BillingResponseCode.OK, so only a successful
                            // acknowledgement marks the app purchased.
                            billingClient?.acknowledgePurchase(
                                acknowledgedParam
                            ) { billingResult -> if (billingResult.responseCode == 0) onAppPurchased() }
                        }
                    }

                    return true
                }
            }

        }

        return false
    }



    /**
     * Does nothing when the client or the details are null; it uses the first offer's token, or ""
     * when the details have no offers.
     */
    fun purchaseProduct(productDetails: ProductDetails?) {
        Log.i("WeeklyPurchase", "purchaseProduct: Weekly")

        if(isBillingClientNull())return


        if (productDetails != null) {
            billingClient?.let {   billingClient ->
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(productDetails.subscriptionOfferDetails?.get(0)?.offerToken ?: "")
                                .build()
                        )
                    )
                    .build()
                billingClient.launchBillingFlow(activity, billingFlowParams)
            }
        }
    }


}
