package app.billing3

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.selnomex.docscan.ads.MyApp

/**
 * The answer to queryPurchasesAsync for the managers whose answer no dispatcher holds (lifetime3,
 * monthly offer, weekly limited, weekly offer, yearly), in the form the dispatchers give it for the
 * other eight: an owned purchase goes to the manager's handlePurchases; otherwise the app is marked
 * not purchased, the manager's listener hears it on the UI thread and the product's details are
 * asked for.
 */
fun answerPurchases(
    activity: Activity,
    billingClient: BillingClient?,
    billingResult: BillingResult,
    purchases: List<Purchase>,
    handlePurchases: (List<Purchase>) -> Boolean,
    notPurchased: () -> Unit,
    productType: String,
    productId: String,
    detailsListener: ProductDetailsResponseListener
) {
    if (billingResult.responseCode == 0 && purchases.any { it.purchaseState == 1 } && handlePurchases(purchases)) return
    MyApp.prefHelper.setAppPurchased(false)
    activity.runOnUiThread { notPurchased() }
    val product = QueryProductDetailsParams.Product.newBuilder().setProductType(productType).setProductId(productId).build()
    billingClient?.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(listOf(product)).build(), detailsListener)
}
