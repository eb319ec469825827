package app.billing3;

import android.app.Activity;
import android.content.Context;

import app.billing.AcknowledgeParams;
import app.billing.BillingClientWrapper;
import app.billing.PurchaseQueryListener;
import app.callback.ContextCallback;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseListener implements PurchaseQueryListener {
    public final Context ctx;

    public PurchaseListener(Activity activity) {
        this.ctx = activity;
    }

    @Override
    public final void onPurchaseHistoryResponse(BillingResult billingResult, List list) {
        Context ctx = this.ctx;
        Intrinsics.checkNotNullParameter(ctx, "$ctx");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.a == 0 && list != null && !list.isEmpty()) {
            AppPreferences.getInstance(ctx);
            AppPreferences.instance.setAppPurchased(true);
            Iterator it = list.iterator();
            while (it.hasNext()) {
                Purchase purchase = (Purchase) it.next();
                Intrinsics.checkNotNull(purchase);
                AcknowledgeParams.AcknowledgeParamsBuilder acknowledgeParamsBuilder = new AcknowledgeParams.AcknowledgeParamsBuilder();
                acknowledgeParamsBuilder.token = purchase.c();
                AcknowledgeParams acknowledgeParams = acknowledgeParamsBuilder.build();
                BillingClientWrapper billingClient = BillingHelper.billingClient;
                if (billingClient != null) {
                    billingClient.acknowledge(acknowledgeParams, new ContextCallback(ctx, 3));
                }
            }
        }
    }
}
