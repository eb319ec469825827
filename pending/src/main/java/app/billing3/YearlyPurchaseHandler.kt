package app.billing3

import android.app.Activity
import android.util.Log
import androidx.camera.lifecycle.c_2
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.QueryPurchaseHistoryParams
import com.android.billingclient.api.PurchasesUpdatedListener
import app.callbacks.SwitchRunnable
import app.callbacks.YearlyAckCallback
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.selnomex.docscan.ads.MyApp

class YearlyPurchaseHandler(
    context: Activity,
    listener: YearlyPurchaseListener?
) : PurchasesUpdatedListener {
    lateinit var activity: Activity
    var listener: YearlyPurchaseListener? = listener
    var billingClient: BillingClient? = null

    interface YearlyPurchaseListener {
        fun onYearlyPurchased()
        fun onPurchaseError()
        fun onProductDetailsLoaded(productDetails: ProductDetails)
        fun onBillingReady()
    }

    init {
        this.activity = context
        BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build().also { wrapper ->
            billingClient = wrapper
            wrapper.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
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

        billingClient?.queryPurchaseHistoryAsync(
            queryHistoryParams,
            c_2(this, 5, queryRequest)
        )
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.i("YearlyPurchaseDef", "onPurchasesUpdated: ")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases)
            if (handlePurchases(purchases)) {
                Log.i("YearlyPurchaseDef", "Purchases Yearly")
                listener?.onYearlyPurchased()
            }

        }
    }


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
                val isProductIncluded = purchase.skus.contains("com.usa.pdf.yearly")

                if (isPurchased && isProductIncluded) {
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
            billingClient?.acknowledgePurchase(acknowledgeParams,YearlyAckCallback(this,7))
        }
    }

}
