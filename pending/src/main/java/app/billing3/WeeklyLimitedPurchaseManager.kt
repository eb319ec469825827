package app.billing3

import android.app.Activity
import android.util.Log
import androidx.appcompat.widget.i1_2
import app.handlers.WeeklyLimitedAckCallback
import app.history.MonthlyOfferHistoryCallback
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

class WeeklyLimitedPurchaseManager(val activity: Activity, var listener: WeeklyLimitedPurchaseListener?) :
    PurchasesUpdatedListener {

    var billingClient: BillingClient? = null

    interface WeeklyLimitedPurchaseListener{
        fun onPurchased()
        fun onPurchaseCanceled()
        fun onPurchaseFailed2()
        fun onProductDetails(ProductDetailsWeekly: ProductDetails?)
    }



    init {

        billingClient = BillingClient.newBuilder(activity)
            .setListener(this)
            .enablePendingPurchases()
            .build()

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
        Log.i("WeeklyPurchaseLimited", "checkProductPurchaseHistory: Weekly")

        if(isBillingClientNull())return

        val purchaseHistoryParams = QueryPurchaseHistoryParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS) // for subscriptions
            .build()

        val params = QueryPurchasesParams.newBuilder()
            .setProductType(BillingClient.ProductType.SUBS)
            .build()



        billingClient?.queryPurchaseHistoryAsync(
            purchaseHistoryParams,  MonthlyOfferHistoryCallback(this@WeeklyLimitedPurchaseManager, 7, params)
        )

    }



    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        Log.i("WeeklyPurchaseLimited", "onPurchasesUpdated: ")

        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK ) {

            purchases?.let {

                handlePurchases(it)
                if (handlePurchases(it)) {
                    Log.i(
                        "WeeklyPurchaseLimited",
                        "Purchases Weekly"
                    )

                    listener?.onPurchaseCanceled()
                }
            }


        }
    }

    fun onAppPurchased() {
        Log.i("WeeklyPurchaseLimited", "appPurchased: Weekly")
        MyApp.prefHelper.setAppPurchased(true)
        activity.runOnUiThread(i1_2(this, 23))
    }

    fun isBillingClientNull() = billingClient == null

    fun handlePurchases(purchases: List<Purchase>?): Boolean {

        if (!purchases.isNullOrEmpty()) {

            for (purchase in purchases) {
                if (purchase.purchaseState == 1 && purchase.products.contains("com.usa.pdf.weekly_subscription3")) {
                    if (purchase.isAcknowledged) {

                        onAppPurchased()
                    } else {
                        Log.i(
                            "WeeklyPurchaseLimited",
                            "acknowledgedPurchase: Weekly"
                        )
                        val acknowledgedParam = AcknowledgePurchaseParams.newBuilder()
                            .setPurchaseToken(purchase.purchaseToken)
                            .build()

                        if (!isBillingClientNull()) {

                            billingClient?.acknowledgePurchase(
                                acknowledgedParam,
                                WeeklyLimitedAckCallback(this, 4)
                            )
                        }
                    }

                    return true
                }
            }

        }

        return false
    }




    fun purchaseProduct(productDetailsWeekly: ProductDetails?) {
        Log.i("WeeklyPurchaseLimited", "purchaseProduct: Weekly")

        if(isBillingClientNull())return

        if (productDetailsWeekly != null) {
            billingClient?.let {   billingClient ->
                val billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(
                        listOf(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetailsWeekly)
                                .setOfferToken(productDetailsWeekly.subscriptionOfferDetails?.get(0)?.offerToken ?: "")
                                .build()
                        )
                    )
                    .build()
                billingClient.launchBillingFlow(activity, billingFlowParams)
            }
        }
    }





}
