package app.billing3

import android.app.Activity
import android.util.Log
import app.billing.AcknowledgeParams
import app.billing.BillingClientStateListener
import app.billing.BillingClientWrapper
import app.billing.ProductDetails
import app.billing.ProductQueryParams
import app.billing.PurchaseHistoryParams
import app.billing.PurchaseQueryListener
import app.callbacks.AcknowledgeDispatcher
import app.callbacks.MonthlyPurchaseRunnable
import app.history.MonthlyDefaultHistoryCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnomex.docscan.ads.MyApp

class MonthlyDefaultPurchaseManager(
    var activity: Activity,
    var listener: MonthlyDefaultPurchaseListener?
) : PurchaseQueryListener {

    var billingClient: BillingClientWrapper? = null

    interface MonthlyDefaultPurchaseListener {
        fun onMonthlyPurchased()
        fun onMonthlyProductDetailsReady(productDetails: ProductDetails)
        fun onMonthlyPurchaseFailed()
        fun onMonthlyPurchaseCancelled()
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
        Log.i("MonthlyPurchaseDef", "checkProductPurchaseHistory: Monthly")
        if (isClientNull()) return

        val purchaseParam = PurchaseHistoryParams.PurchaseHistoryParamsBuilder().apply { productType = "subs" }.build()
        val productQueryParams = ProductQueryParams.ProductQueryParamsBuilder().apply { productType = "subs" }.build()
        billingClient?.queryPurchaseHistoryAsync(
            purchaseParam,
            MonthlyDefaultHistoryCallback(this, 2, productQueryParams)
        )
    }


    fun isClientNull(): Boolean {
        return billingClient == null
    }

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
                        AcknowledgeParams.AcknowledgeParamsBuilder().apply { purchaseToken = purchase.purchaseToken }.build()
                    if (!isClientNull())
                        billingClient?.acknowledgePurchase(
                            acknowledgePurchaseParams,
                            AcknowledgeDispatcher(this, 4)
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
        if (billingResult.responseCode == 0 && purchases != null) {
            handlePurchases(purchases)
            val isSubscribed = handlePurchases(purchases)
            if (isSubscribed) {
                Log.i("MonthlyPurchaseDef", "Purchases Monthly")
                listener?.onMonthlyPurchased()
            }
        }
    }

    fun onAppPurchased() {
        Log.i("MonthlyPurchaseDef", "appPurchased: Monthly")
        MyApp.prefHelper.setAppPurchased(true)
        activity.runOnUiThread(MonthlyPurchaseRunnable(this, 10))
    }

}
