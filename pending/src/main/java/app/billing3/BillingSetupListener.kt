package app.billing3

import android.app.Activity
import android.content.Context
import app.callbacks.MonthlyLimitedAckCallback
import app.callbacks.ProductDetailsCallback
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import java.util.concurrent.Callable

class BillingSetupListener(
    activity: Activity,
    val callback: Callable<Void>
) : BillingClientStateListener {
    val context: Context = activity

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {

            BillingHelper.billingClient?.queryPurchasesAsync(
                QueryPurchasesParams.newBuilder()
                    .setProductType(BillingClient.ProductType.SUBS)
                    .build(),
                ProductDetailsCallback(context, 5)
            )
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

            BillingHelper.billingClient?.queryProductDetailsAsync(
                params, MonthlyLimitedAckCallback(callback, 5)
            )
        }
    }

    override fun onBillingServiceDisconnected() {
    }
}
