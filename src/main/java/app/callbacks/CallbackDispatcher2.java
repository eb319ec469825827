/*
 * One object serves four callback interfaces for billing and activity results. Only
 * `onQueryPurchasesResponse` reads `kind` to choose between a lifetime manager and a limited
 * handler. Each other callback casts `target` to one fixed type, so a dispatcher must be
 * registered only where its target fits. In the purchase path, an owned and handled purchase ends
 * the work. Otherwise the app is marked not purchased, the listener is told on the UI thread, and
 * a product-details query runs. The first entry with the wanted id, or null, then goes back to the
 * UI thread.
 */
package app.callbacks;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleOwnerKt;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.ui.pdf.PdfFragment;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.billing2.CallbackAdapter;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import app.binding.FragmentPdfBinding;
import kotlin.collections.CollectionsKt;
import app.camera.StringBuilderFactory;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.pdf.ExportPdfAction;
import app.billing3.AppPreferences;
import app.billing3.LifetimePurchaseManager;
import app.billing3.LifetimeV3PurchaseManager;
import app.billing3.LimitedPurchaseHandler;
import app.billing3.MonthlyDefaultPurchaseManager;

public final class CallbackDispatcher2 implements PurchasesResponseListener, ProductDetailsResponseListener, AcknowledgePurchaseResponseListener, androidx.activity.result.ActivityResultCallback {
    /**
     * Kind 2 means the target is a LifetimePurchaseManager. Any other value means a
     * LimitedPurchaseHandler, and only for purchase queries.
     */
    public final int kind;
    public final Object target;

    public CallbackDispatcher2(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onActivityResult(Object obj) {
        PdfFragment this$0 = (PdfFragment) target;
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
        int i = PdfFragment.fragmentState;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        int result = activityResult.getResultCode();
        View view = null;
        // Result code -1 is Activity.RESULT_OK. If the result is OK but has no data or Uri,
        // nothing runs and the loading bar keeps its state.
        if (result == -1) {
            Intent data = activityResult.getData();
            if (data != null) {
                Uri pdfUri = data.getData();
                if (pdfUri != null) {
                    // The export runs on the IO dispatcher inside the lifecycle scope of the owner
                    // returned by `lifecycleOwner()`, so it is cancelled when that lifecycle is
                    // destroyed.
                    kotlinx.coroutines.BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this$0.lifecycleOwner()), Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ExportPdfAction(this$0, pdfUri, null));
                }
            }
        } else {
            FragmentPdfBinding binding = this$0.binding;
            if (binding != null) {
                view = binding.loadingBar;
            }
            if (view != null) {
                // 8 is View.GONE. Any non-OK result, such as a cancel, hides the bar if the
                // binding still exists.
                view.setVisibility(8);
            }
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        switch (kind) {
            case 2: {
                LifetimePurchaseManager this$0 = (LifetimePurchaseManager) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "result");
                Intrinsics.checkNotNullParameter(purchases, "purchases");
                // Response code 0 is OK. The loop skips entries whose state is not 1 (purchased)
                // and, for a purchased one, calls `handlePurchases` with the whole list. It
                // returns at the first call that gives true. For [pending, purchased] with
                // `handlePurchases` true, the first entry is skipped and the second returns.
                // Running out of entries, or a non-OK code, breaks to the not-owned path.
                notOwned: {
                    if (billingResult.getResponseCode() == 0) {
                        Log.i("ForeverPurchase", "queryPurchasesAsync responseCode: LifeTime " + purchases);
                        Iterator it = purchases.iterator();
                        do {
                            if (!it.hasNext()) {
                                break notOwned;
                            }
                        } while (((Purchase) it.next()).getPurchaseState() != 1 || !this$0.handlePurchases(purchases));
                        return;
                    }
                }
                Log.i("ForeverPurchase", "appNotPurchased: LifeTime");
                AppPreferences preferences = MyApp.preferences;
                MyApp.Companion.getPreferences();
                // The stored purchase flag is cleared before the listener hears of the failure.
                preferences.setAppPurchased(false);
                // The null check runs on the UI thread when the task executes, so a listener
                // cleared in the meantime is not called.
                this$0.activity.runOnUiThread(() -> { if (this$0.listener != null) this$0.listener.onLifetimePurchaseFailed(); });
                Log.i("ForeverPurchase", "queryProductSkuForPurchase : LifeTime");
                // The product query is skipped when the client check fails or `billingClient` is
                // null. In both cases the failure callback above has already been posted.
                if (!this$0.isClientNull()) {
                    QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                    // "inapp" asks for a one-time product rather than a subscription.
                    productBuilder.setProductType("inapp");
                    productBuilder.setProductId("com.usa.pdf.life");
                    List list = CollectionsKt.listOf(productBuilder.build());
                    QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
                    builder.setProductList(list);
                    QueryProductDetailsParams queryParams = builder.build();
                    BillingClient billingClientWrapper = this$0.billingClient;
                    if (billingClientWrapper != null) {
                        // A non-OK details response calls no listener. An OK one with no matching
                        // id reports null.
                        billingClientWrapper.queryProductDetailsAsync(queryParams, (detailsResult, detailsList) -> {
                            // Same rule as the other product answers: the first entry with the id, or null.
                            if (detailsResult.getResponseCode() == 0) {
                                ProductDetails found = null;
                                for (ProductDetails next : detailsList) {
                                    if (Intrinsics.areEqual(next.getProductId(), "com.usa.pdf.life")) {
                                        found = next;
                                        break;
                                    }
                                }
                                ProductDetails details = found;
                                this$0.activity.runOnUiThread(() -> { if (this$0.listener != null) this$0.listener.onLifetimeProductDetails(details); });
                            }
                        });
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                // Same flow as kind 2, but for a "subs" product with its own id. The details reply
                // goes to a CallbackAdapter with kind 8 instead of an inline handler.
                LimitedPurchaseHandler this$02 = (LimitedPurchaseHandler) target;
                Intrinsics.checkNotNullParameter(this$02, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "result");
                Intrinsics.checkNotNullParameter(purchases, "purchases");
                notOwned2: {
                    if (billingResult.getResponseCode() == 0) {
                        Log.i("YearlyPurchaseLimited", "queryPurchasesAsync responseCode: Monthly " + purchases);
                        Iterator it2 = purchases.iterator();
                        do {
                            if (!it2.hasNext()) {
                                break notOwned2;
                            }
                        } while (((Purchase) it2.next()).getPurchaseState() != 1 || !this$02.handlePurchases(purchases));
                        return;
                    }
                }
                Log.i("YearlyPurchaseLimited", "appNotPurchased: Monthly");
                AppPreferences preferences2 = MyApp.preferences;
                MyApp.Companion.getPreferences();
                preferences2.setAppPurchased(false);
                this$02.activity.runOnUiThread(() -> { if (this$02.listener != null) this$02.listener.onYearlyLimitedPurchaseFailed(); });
                Log.i("YearlyPurchaseLimited", "queryProductSkuForPurchase : Monthly");
                if (!this$02.isClientReleased()) {
                    QueryProductDetailsParams.Product.Builder productBuilder2 = QueryProductDetailsParams.Product.newBuilder();
                    productBuilder2.setProductType("subs");
                    productBuilder2.setProductId("com.usa.pdf.yearly_subscription3");
                    List list2 = CollectionsKt.listOf(productBuilder2.build());
                    QueryProductDetailsParams.Builder builder2 = QueryProductDetailsParams.newBuilder();
                    builder2.setProductList(list2);
                    QueryProductDetailsParams queryParams2 = builder2.build();
                    BillingClient billingClientWrapper2 = this$02.billingClient;
                    if (billingClientWrapper2 != null) {
                        billingClientWrapper2.queryProductDetailsAsync(queryParams2, new CallbackAdapter(this$02, 8));
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List details) {
        // Picks the first product whose id is com.usa.pdf.lifetime3 and posts it, or null, to the
        // listener on the UI thread. A non-OK response is ignored.
        LifetimeV3PurchaseManager this$0 = (LifetimeV3PurchaseManager) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0) {
            Iterator it = details.iterator();
            Object obj = null;
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                Object obj2 = it.next();
                if (Intrinsics.areEqual(((ProductDetails) obj2).getProductId(), "com.usa.pdf.lifetime3")) {
                    obj = obj2;
                    break;
                }
            }
            ProductDetails product = (ProductDetails) obj;
            this$0.activity.runOnUiThread(() -> { if (this$0.listener != null) this$0.listener.onLifetimeLimitedProductDetails(product); });
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        MonthlyDefaultPurchaseManager this$0 = (MonthlyDefaultPurchaseManager) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // `onAppPurchased` runs only on an OK acknowledgement. Any other code is ignored, with
        // nothing logged or retried.
        if (billingResult.getResponseCode() == 0) {
            this$0.onAppPurchased();
        }
    }

}
