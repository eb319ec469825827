/*
 * Connects to the Play Billing Library on construction and, once setup succeeds, checks the user's
 * subscriptions for one yearly product. Setup leads to a history query and then an
 * active-purchases query, whose result goes to CallbackDispatcher2. Checkout results arrive at
 * onPurchasesUpdated instead. Both routes end in handlePurchases, which marks the app purchased at
 * once or acknowledges first and marks on success. markPurchased stores a preference flag and
 * notifies the listener on the UI thread.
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

class LimitedPurchaseHandler(
    context: Activity,
    listener: LimitedPurchaseListener?
) : PurchasesUpdatedListener {
    lateinit var activity: Activity
    @JvmField var listener: LimitedPurchaseListener? = listener
    /**
     * Null means released, as isClientReleased reports; every billing call in this class is
     * skipped or made null-safe while it is null.
     */
    @JvmField var billingClient: BillingClient? = null

    interface LimitedPurchaseListener {
        fun onYearlyLimitedPurchased()
        fun onYearlyLimitedPurchaseFailed()
        fun onYearlyLimitedPurchaseError()
        fun onYearlyLimitedProductDetails(details: ProductDetails?)
    }

    init {
        this.activity = context
        // This object is registered as the purchases listener before the build, so checkout
        // results reach onPurchasesUpdated; the client is stored before the asynchronous setup
        // completes.
        BillingClient.newBuilder(context).setListener(this).enablePendingPurchases().build().also { wrapper ->
            billingClient = wrapper
            wrapper.startConnection(object : BillingClientStateListener {
                override fun onBillingSetupFinished(billingResult: BillingResult) {
                    // Only an OK setup starts the purchase check; a failed setup or a disconnect
                    // changes nothing, and nothing reconnects here.
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        checkProductPurchaseHistory()
                    }
                }

                override fun onBillingServiceDisconnected() {}
            })
        }
    }

    /**
     * The active-purchases query starts only inside the history callback, whatever that result
     * was, so the two requests run one after the other.
     */
    private fun checkProductPurchaseHistory() {
        Log.i("YearlyPurchaseLimited", "checkProductPurchaseHistory: Monthly")
        if (isClientReleased()) return
        val queryHistoryParams = QueryPurchaseHistoryParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()

        val queryRequest = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()

        billingClient?.queryPurchaseHistoryAsync(
            queryHistoryParams
        ) { _, _ -> billingClient?.queryPurchasesAsync(queryRequest, CallbackDispatcher2(this, 8)) }
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        Log.i("YearlyPurchaseLimited", "onPurchasesUpdated: ")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            handlePurchases(purchases)
            // A true result means a purchased yearly item was found, so the listener is told even
            // when acknowledgement is still in flight.
            if (handlePurchases(purchases)) {
                Log.i("YearlyPurchaseLimited", "Purchases Yearly")
                listener?.onYearlyLimitedPurchased()
            }
        }
    }


    fun markPurchased() {
        Log.i("YearlyPurchaseLimited", "appPurchased: Monthly")
        MyApp.getPrefHelper().setAppPurchased(true)
        activity.runOnUiThread { listener?.onYearlyLimitedPurchased() }
    }

    fun isClientReleased(): Boolean {
        return billingClient == null
    }


    /**
     * Scans in list order and stops at the first item that is in PURCHASED state and lists the
     * exact yearly product id, skipping pending items and other products. Null, empty or no match
     * returns false. Example: [pending yearly, purchased yearly] skips the first and returns true
     * on the second.
     */
    fun handlePurchases(purchases: List<Purchase>?): Boolean {
        if (!purchases.isNullOrEmpty()) {
            for (purchase in purchases) {
                val isPurchased = purchase.purchaseState == Purchase.PurchaseState.PURCHASED
                val isProductIncluded = purchase.skus.contains("com.usa.pdf.yearly_subscription3")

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


    /**
     * Acknowledges by purchase token; response code 0, the library's OK, marks the app purchased,
     * while any other code leaves it unmarked and reports nothing.
     */
    private fun acknowledgedPurchase(purchase: Purchase) {
        Log.i("YearlyPurchaseLimited", "acknowledgedPurchase: Yearly")
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        if (!isClientReleased()) {
            billingClient?.acknowledgePurchase(acknowledgeParams) { billingResult -> if (billingResult.responseCode == 0) markPurchased() }
        }
    }

    /**
     * Starts checkout for one product using the first subscription offer's token; null details or
     * a released client do nothing, and the outcome arrives at onPurchasesUpdated.
     */
    fun launchPurchaseFlow(productDetailsResponse: ProductDetails?) {
        Log.i("YearlyPurchaseLimited", "purchaseProduct: Monthly")
        if (isClientReleased()) return
        productDetailsResponse?.let { details ->
            val builder = BillingFlowParams.ProductDetailsParams.newBuilder().apply {
                setProductDetails(details)
                setOfferToken(details.subscriptionOfferDetails?.get(0)?.offerToken ?: "")
            }.build()

            val billingParams = BillingFlowParams.newBuilder().apply {
                setProductDetailsParamsList(listOf(builder))
            }.build()

            billingClient?.launchBillingFlow(activity, billingParams)
        }
    }

}
