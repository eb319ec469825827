/*
 * Acts as the connection listener for BillingHelper's shared client. When setup returns OK, it
 * starts two independent async queries. The first checks owned subscriptions and sets the
 * purchased flag in AppPreferences when there are any. The second fetches details for the weekly4
 * and yearly subscription IDs, stores them in BillingHelper and then runs the callback. The two
 * queries run in no set order, so the callback may fire before the purchased flag is written.
 */
package app.billing3

import android.app.Activity
import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.util.concurrent.Callable

class BillingSetupListener(
    activity: Activity,
    val callback: Callable<*>
) : BillingClientStateListener {
    /**
     * Kept as a Context so the async purchase callback can look up AppPreferences.
     */
    val context: Context = activity

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

            // Any owned subscription sets the flag, not only the two products queried below; an
            // empty list or a failed result leaves the flag unchanged.
            BillingHelper.billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            ) { purchasesResult, purchases ->
                if (purchasesResult.responseCode == BillingClient.BillingResponseCode.OK && purchases.isNotEmpty()) {
                    AppPreferences.getInstance(context).setAppPurchased(true)
                }
            }
            val productList = arrayListOf(
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("com.usa.pdf.weekly4")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(),
                QueryProductDetailsParams.Product.newBuilder()
                    .setProductId("com.usa.pdf.yearly")
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build()
            )

            val params = QueryProductDetailsParams.newBuilder()
                .setProductList(productList)
                .build()

            // On a non-OK result the callback never runs and BillingHelper keeps its earlier
            // product values.
            BillingHelper.billingClient?.queryProductDetailsAsync(params) { detailsResult, detailsList ->
                if (detailsResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // firstOrNull leaves the field null when that ID is absent from the returned
                    // list.
                    BillingHelper.normalProduct = detailsList.firstOrNull { it.productId == "com.usa.pdf.weekly4" }
                    BillingHelper.yearlyProduct = detailsList.firstOrNull { it.productId == "com.usa.pdf.yearly" }
                    callback.call()
                }
            }
        }
    }

    /**
     * Empty, so a lost connection is not retried here.
     */
    override fun onBillingServiceDisconnected() {
    }
}
