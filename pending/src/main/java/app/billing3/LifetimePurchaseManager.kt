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
import app.history.MonthlyOfferHistoryCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnomex.docscan.ads.MyApp

class LifetimePurchaseManager(
    var activity: Activity,
    var listener: LifetimePurchaseListener?
) : PurchaseQueryListener {

    var billingClient: BillingClientWrapper? = null

    interface LifetimePurchaseListener {
        fun onLifetimePurchased()
        fun onLifetimeProductDetailsReady(productDetails: ProductDetails)
        fun onLifetimePurchaseFailed()
        fun onLifetimePurchaseCancelled()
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
            MonthlyOfferHistoryCallback(this, 5, productQueryParams)
        )
    }


    fun isClientNull(): Boolean {
        return billingClient == null
    }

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
                        AcknowledgeParams.AcknowledgeParamsBuilder().apply { purchaseToken = purchase.purchaseToken }.build()
                    if (!isClientNull())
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

    fun onAppPurchased() {
        Log.i("ForeverPurchase", "appPurchased: LifeTime")
        MyApp.prefHelper.setAppPurchased(true)
        activity.runOnUiThread {
            listener?.onLifetimePurchased()
        }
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
