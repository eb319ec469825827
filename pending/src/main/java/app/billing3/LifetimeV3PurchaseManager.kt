package app.billing3

import android.app.Activity
import android.util.Log
import app.billing.AcknowledgeParams
import app.billing.BillingClientStateListener
import app.billing.BillingClientWrapper
import app.billing.BillingFlowParams
import app.billing.ProductDetails
import app.billing.ProductQueryParams
import app.billing.PurchaseHistoryParams
import app.billing.PurchaseQueryListener
import app.callbacks.LifetimeHistoryCallback
import app.callbacks.LifetimePurchaseRunnable
import app.callbacks.ListenerDispatcher
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnomex.docscan.ads.MyApp

class LifetimeV3PurchaseManager(
    var activity: Activity,
    var listener: LifetimeV3PurchaseListener?
) : PurchaseQueryListener {

    var billingClient: BillingClientWrapper? = null

    interface LifetimeV3PurchaseListener {
        fun onLifetimeRestored()
        fun onLifetimeV3ProductDetailsReady(productDetails: ProductDetails)
        fun onLifetimeV3PurchaseFailed()
        fun onLifetimeV3PurchaseCancelled()
    }

    init {
        billingClient = BillingClientWrapper(activity, this)
        billingClient?.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == 0) checkProductPurchaseHistory()
            }

            override fun onBillingServiceDisconnected() {
            }
        })
    }

    private fun checkProductPurchaseHistory() {
        Log.i("ForeverPurchase", "checkProductPurchaseHistory: LifeTime")
        if (isClientNull()) return

        val purchaseParam = PurchaseHistoryParams.PurchaseHistoryParamsBuilder().apply { productType = "inapp" }.build()
        val productQueryParams = ProductQueryParams.ProductQueryParamsBuilder().apply { productType = "inapp" }.build()
        billingClient?.queryPurchaseHistoryAsync(
            purchaseParam,
            LifetimeHistoryCallback(this, productQueryParams)
        )
    }


    fun isClientNull(): Boolean {
        return billingClient == null
    }

    fun handlePurchases(purchases: List<Purchase>?): Boolean {
        if (purchases.isNullOrEmpty()) return false

        for (purchase in purchases) {
            if (purchase.purchaseState == 1 && purchase.products.contains("com.usa.pdf.lifetime3")) {
                if (purchase.isAcknowledged) {
                    //already acknowledged
                    onAppPurchased()
                } else {
                    Log.i("ForeverPurchase", "acknowledgedPurchase: LifeTime")
                    val acknowledgePurchaseParams =
                        AcknowledgeParams.AcknowledgeParamsBuilder().apply { purchaseToken = purchase.purchaseToken }.build()
                    if (!isClientNull())
                        billingClient?.acknowledgePurchase(
                            acknowledgePurchaseParams,
                            ListenerDispatcher(this, 7)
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
        Log.i("ForeverPurchase", "onPurchasesUpdated: ")
        if (billingResult.responseCode == 0 && purchases != null) {
            handlePurchases(purchases)
            val isSubscribed = handlePurchases(purchases)
            if (isSubscribed) {
                Log.i("ForeverPurchase", "Purchases LifeTime")
                listener?.onLifetimeRestored()
            }
        }
    }

    fun onAppPurchased() {
        Log.i("ForeverPurchase", "appPurchased: LifeTime")
        MyApp.prefHelper.setAppPurchased(true)
        activity.runOnUiThread(LifetimePurchaseRunnable(this, 16))
    }

    fun purchaseProduct(productDetails: ProductDetails?) {
        Log.i("ForeverPurchase", "purchaseProduct: LifeTime")
        if (isClientNull()) return
        productDetails?.let {
            val productDetailsParams = BillingFlowParams.ProductDetailsParamsWrapper
                .ProductDetailsParamsBuilder()
                .setProductDetails(productDetails)
                .apply { offerToken = productDetails.subscriptionOfferDetails?.get(0)?.offerToken ?: "" }
                .build()

            val productDetailsParamsList = listOf(productDetailsParams)

            val billingFlowParams = BillingFlowParams.BillingFlowParamsBuilder()
                .setProductDetailsParamsList(productDetailsParamsList)
                .build()

            billingClient?.launchBillingFlow(activity, billingFlowParams)
        }
    }


}
