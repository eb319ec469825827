/*
 * Keeps one shared BillingClient and two cached subscription ProductDetails, and turns those
 * details into price strings for display. connectBilling must run first. It builds the client with
 * a PurchaseListener and starts the connection through a BillingSetupListener, which fills
 * normalProduct and yearlyProduct and then runs the caller's Callable. The price getters read one
 * pricing phase from the first subscription offer. launchPurchaseFlow reuses the shared client to
 * open checkout.
 */
package app.billing3

import android.app.Activity
import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import java.util.concurrent.Callable

object BillingHelper {
    /**
     * Set only by connectBilling; launchPurchaseFlow dereferences it with !!, so connectBilling
     * must have run before any purchase is launched.
     */
    var billingClient: BillingClient? = null
    /**
     * Filled by BillingSetupListener after a successful product query; stays null if the query
     * fails or "com.usa.pdf.weekly4" is not returned.
     */
    var normalProduct: ProductDetails? = null
        get() {
            return  field
        }
        set(value) { field=value }
    var yearlyProduct: ProductDetails? = null
        get() {
            return  field
        }
        set(value) { field=value }



    /**
     * Prefers the price at phase index 1 and falls back to index 0 when index 1 gives "". With two
     * phases, index 1's price is shown; with one phase, index 1 is out of range, getFormattedPrice
     * returns "" and index 0's price is used. Null details give "".
     */
    fun getNormalPriceWeeklyText(productDetails: ProductDetails?): String {
        Log.i("TAG2354", "getNormalPriceWeeklyText: Def$productDetails")
        return if (productDetails != null) {
            val formattedPrice = if (getFormattedPrice(1, productDetails) != "") {
                getFormattedPrice(1, productDetails)
            } else {
                getFormattedPrice(0, productDetails)
            }
            formattedPrice
        } else {
            ""
        }
    }

    /**
     * Same steps as the weekly getter; which product is priced depends only on the details the
     * caller passes in.
     */
    fun getNormalPriceYearlyText(productDetails: ProductDetails?): String {
        Log.i("TAG2354", "getNormalPriceYearlyText: Def$productDetails")
        return if (productDetails != null) {
            val formattedPrice = if (getFormattedPrice(1, productDetails) != "") {
                getFormattedPrice(1, productDetails)
            } else {
                getFormattedPrice(0, productDetails)
            }
            formattedPrice
        } else {
            ""
        }
    }


    /**
     * For SUBS, i indexes the pricing phases of the first offer only, and an out-of-range index
     * throws inside the try and ends as "". For INAPP, i is ignored and the one-time price is
     * returned. Any other product type gives "".
     */
    fun getFormattedPrice(i: Int, productDetails: ProductDetails?): String {
        if (productDetails == null) return ""

        return when (productDetails.productType) {
            BillingClient.ProductType.SUBS -> {
                try {
                    val subscriptionOfferDetailsList = productDetails.subscriptionOfferDetails
                    // A null at any step of this chain (no offers, empty offer list, no phases)
                    // makes price null, which becomes "".
                    val price = subscriptionOfferDetailsList?.let { sub ->
                        sub.getOrNull(0)?.pricingPhases?.pricingPhaseList?.let { phase ->
                            phase[i]
                        }
                    }?.formattedPrice

                    return price ?: ""
                }catch (e:Exception){
                    return ""
                }
            }

            BillingClient.ProductType.INAPP -> {
                try {

                val oneTimePurchaseOfferDetails = productDetails.oneTimePurchaseOfferDetails
                return oneTimePurchaseOfferDetails?.formattedPrice ?: ""
                }catch (e:Exception){
                    return ""
                }
            }

            else -> ""
        }
    }


    /**
     * Each call replaces the shared client. The callable runs only after both the setup result and
     * the product query come back OK.
     */
    fun connectBilling( ctx: Activity,  callable: Callable<*>
    ) {
        val billingPurchaseListener = PurchaseListener(ctx)
        billingClient = BillingClient.newBuilder(ctx)
            .setListener(billingPurchaseListener)
            .enablePendingPurchases()
            .build()
        billingClient?.startConnection(BillingSetupListener(ctx, callable))

    }


    /**
     * The details must have at least one subscription offer, or the !! and [0] throw; only the
     * first offer's token is used.
     */
    fun launchPurchaseFlow(activity: Activity, productDetails: ProductDetails) {
        val billingFlowParams = BillingFlowParams.newBuilder()
            .setProductDetailsParamsList(
                arrayListOf(
                    BillingFlowParams.ProductDetailsParams.newBuilder()
                        .setProductDetails(productDetails)
                        .setOfferToken(productDetails.subscriptionOfferDetails!![0].offerToken) // Use the first offer token
                        .build()
                )
            )
            .build()

        billingClient!!.launchBillingFlow(activity, billingFlowParams)

        Log.i("TAG2354", "launchPurchaseFlow : $productDetails")
    }

}
