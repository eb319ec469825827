package app.billing3

import android.app.Activity
import android.util.Log
import androidx.appcompat.widget.i1_2
import app.billing.AcknowledgeParams
import app.billing.BillingClientStateListener
import app.billing.BillingClientWrapper
import app.billing.ProductDetails
import app.billing.ProductQueryParams
import app.billing.PurchaseHistoryParams
import app.billing.PurchaseQueryListener
import app.history.MonthlyOfferHistoryCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnomex.docscan.ads.MyApp

class MonthlyOfferPurchaseManager(
    var activity: Activity,
    var listener: MonthlyOfferPurchaseListener?
) : PurchaseQueryListener {

    var billingClient: BillingClientWrapper? = null

    interface MonthlyOfferPurchaseListener {
        fun onMonthlyOfferPurchased()
        fun onMonthlyOfferProductDetailsReady(productDetails: ProductDetails)
        fun onMonthlyOfferPurchaseFailed()
        fun onMonthlyOfferPurchaseCancelled()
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
        Log.i("MonthlyPurchaseOffer", "checkProductPurchaseHistory: Monthly")
        if (isClientNull()) return

        val purchaseParam = PurchaseHistoryParams.PurchaseHistoryParamsBuilder().apply { productType = "subs" }.build()
        val productQueryParams = ProductQueryParams.ProductQueryParamsBuilder().apply { productType = "subs" }.build()
        billingClient?.queryPurchaseHistoryAsync(
            purchaseParam,
            MonthlyOfferHistoryCallback(this, 6, productQueryParams)
        )
    }


    fun isClientNull(): Boolean {
        return billingClient == null
    }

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
        Log.i("MonthlyPurchaseOffer", "onPurchasesUpdated: ")
        if (billingResult.responseCode == 0 && purchases != null) {
            handlePurchases(purchases)
            val isSubscribed = handlePurchases(purchases)
            if (isSubscribed) {
                Log.i("MonthlyPurchaseOffer", "Purchases Monthly")
                listener?.onMonthlyOfferPurchased()
            }
        }
    }

    fun onAppPurchased() {
        Log.i("MonthlyPurchaseOffer", "appPurchased: Monthly")
        MyApp.prefHelper.setAppPurchased(true)
        activity.runOnUiThread(i1_2(this, 22))
    }

}
