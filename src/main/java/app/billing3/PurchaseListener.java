/*
 * Handles Play Billing purchase updates for an activity. Nothing happens unless the response code
 * is 0 (BillingResponseCode.OK) and the list is non-empty. In that case the app is marked
 * purchased, and each purchase token is acknowledged through the BillingClient held by
 * BillingHelper.
 */
package app.billing3;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.PurchasesUpdatedListener;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseListener implements PurchasesUpdatedListener {
    public final Context ctx;

    public PurchaseListener(Activity activity) {
        this.ctx = activity;
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        Context ctx = this.ctx;
        Intrinsics.checkNotNullParameter(ctx, "$ctx");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0 && list != null && !list.isEmpty()) {
            // Called for its side effect of initialising the static instance and prefs, so the
            // next line can use AppPreferences.instance directly.
            AppPreferences.getInstance(ctx);
            // Set once before any acknowledgement is sent, and not changed by the acknowledgement
            // outcome.
            AppPreferences.instance.setAppPurchased(true);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                Intrinsics.checkNotNull(purchase);
                AcknowledgePurchaseParams.Builder acknowledgeParamsBuilder = AcknowledgePurchaseParams.newBuilder();
                acknowledgeParamsBuilder.setPurchaseToken(purchase.getPurchaseToken());
                AcknowledgePurchaseParams acknowledgeParams = acknowledgeParamsBuilder.build();
                BillingClient billingClient = BillingHelper.INSTANCE.getBillingClient();
                // With no client, the loop sends no acknowledgements, but the purchased flag stays
                // true.
                if (billingClient != null) {
                    // The acknowledgement's answer is not used.
                    billingClient.acknowledgePurchase(acknowledgeParams, acknowledgeResult -> { });
                }
            }
        }
    }
}
