/*
 * One callback object that serves four listener interfaces. Each method casts target to the type
 * it needs, so an instance works only for the callback that matches its target. The permission
 * result sends each granted entry to an ad, premium or pending-action step. A purchase query with
 * no handled purchase marks the app unpurchased, reports failure, then fetches monthly product
 * details and posts them through a TaskRunner with tag 16. An acknowledgement calls
 * onAppPurchased, and product-detail answers reach the weekly listeners on the UI thread.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.PurchasesResponseListener;
import app.billing3.AppPreferences;
import app.billing3.WeeklyFourPurchaseManager;
import app.billing3.WeeklyOfferPurchaseManager;
import app.billing3.WeeklyPurchaseManager;
import app.billing3.Weekly5PurchaseManager;
import kotlin.collections.CollectionsKt;
import app.ui.AdCounter;
import androidx.core.content.ContextCompat;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import kotlin.jvm.internal.Intrinsics;

import com.android.billingclient.api.Purchase;
import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.ui.dashboard.MainFragment;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

// One callback object for many listener types; target and kind select the behaviour.
public final class MultiCallback implements PurchasesResponseListener,
        ProductDetailsResponseListener, AcknowledgePurchaseResponseListener, androidx.activity.result.ActivityResultCallback {

    /**
     * Each callback casts this to its own manager or fragment type, so a target of the wrong type
     * throws ClassCastException when that callback fires.
     */
    public final Object target;
    /**
     * Read only by onProductDetailsResponse. 6 selects the weekly-four manager, and any other
     * value selects the weekly-five manager.
     */
    public final int kind;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        MainFragment this$0 = (MainFragment) target;
        Map permissions = (Map) obj;
        int flag = MainFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Each map entry is handled on its own, so a result holding two granted permissions runs
        // the chosen action twice.
        for (Map.Entry entry : (Set<Map.Entry>) permissions.entrySet()) {
            String permission = (String) entry.getKey();
            boolean booleanValue = (Boolean) entry.getValue();
            boolean partialAccess = false;
            // On API 33 and above, partial access to user-selected media counts as granted even
            // when the entry itself is false.
            if (Build.VERSION.SDK_INT >= 33) {
                Activity activity = this$0.activity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                // 0 is PackageManager.PERMISSION_GRANTED.
                partialAccess = ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;
            }
            if (booleanValue || partialAccess) {
                Log.d("PermissionGranted", permission + " is granted.");
                // The ordinal of the resolved ad mode picks the step: 0 shows the counter ad, 1
                // opens premium and 2 handles the pending action. Any other value does nothing.
                int mode = BackActionResolver.ordinal(AdCounter.AdModeResolver.resolveAdMode());
                if (mode != 0) {
                    if (mode != 1) {
                        if (mode == 2) {
                            this$0.handlePendingAction();
                        }
                    } else {
                        this$0.openPremium();
                    }
                } else {
                    this$0.showCounterAd();
                }
            } else {
                Log.d("PermissionDenied", permission + " is denied.");
                // Each denied entry shows the permission dialog with argument 3, once per denied
                // entry.
                this$0.showPermissionDialog(3);
            }
        }
    }

    @Override // app.billing.PurchasesUpdateListener
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        WeeklyPurchaseManager this$0 = (WeeklyPurchaseManager) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "result");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        // Response code 0 is BillingResponseCode.OK. Any other code goes straight to the
        // not-purchased path.
        if (billingResult.getResponseCode() == 0) {
            Log.i("WeeklyPurchase", "queryPurchasesAsync responseCode: Weekly " + purchases);
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // State 1 is PurchaseState.PURCHASED. handlePurchases gets the whole list, not
                // just this purchase, and returns early only when it reports true. For example,
                // with [pending, purchased] the first entry is skipped, the second calls
                // handlePurchases(list), and a false result lets the loop end and fall through.
                if (((Purchase) it.next()).getPurchaseState() == 1 && this$0.handlePurchases(purchases)) {
                    return;
                }
            }
        }
        // Reached on a non-OK result, an empty list, or when no purchased entry led
        // handlePurchases to return true.
        Log.i("WeeklyPurchase", "appNotPurchased: Weekly");
        AppPreferences appPreferences = MyApp.prefHelper;
        MyApp.PrefHelperAccessor.getPrefHelper();
        appPreferences.setAppPurchased(false);
        // The failure notice is posted to the UI thread, and the listener null check runs there at
        // delivery time.
        this$0.activity.runOnUiThread(() -> { if (this$0.listener != null) this$0.listener.onMonthlyPremiumTrialPurchaseFailed(); });
        Log.i("WeeklyPurchase", "queryProductSkuForPurchase : Weekly");
        // Without a billing client the product-details query is skipped, but the preference has
        // already been set to false and the failure has already been posted.
        if (this$0.isClientNull()) {
            return;
        }
        // Builds a query for one subscription product, the monthly id that the callback below
        // matches against.
        QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
        productBuilder.setProductType("subs");
        productBuilder.setProductId("com.usa.pdf.monthly4");
        List products = CollectionsKt.listOf(productBuilder.build());
        QueryProductDetailsParams.Builder queryBuilder = QueryProductDetailsParams.newBuilder();
        queryBuilder.setProductList(products);
        QueryProductDetailsParams query = queryBuilder.build();
        BillingClient billingClientWrapper = this$0.billingClient;
        if (billingClientWrapper != null) {
            // Only an OK answer posts anything. A non-OK answer leaves the listener without
            // product details.
            billingClientWrapper.queryProductDetailsAsync(query, (detailsResult, detailsList) -> {
                // Same rule as the other product answers: the first entry with the id, or null.
                if (detailsResult.getResponseCode() == 0) {
                    ProductDetails found = null;
                    for (ProductDetails next : detailsList) {
                        if (Intrinsics.areEqual(next.getProductId(), "com.usa.pdf.monthly4")) {
                            found = next;
                            break;
                        }
                    }
                    // Tag 16 makes TaskRunner hand the found details, or null, to the manager's
                    // listener.
                    this$0.activity.runOnUiThread(new TaskRunner(this$0, 16, found));
                }
            });
        }
    }

    @Override // app.billing.BillingResultListener
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        WeeklyOfferPurchaseManager this$0 = (WeeklyOfferPurchaseManager) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Only an OK acknowledgement marks the app as purchased. Any other code is dropped without
        // a log or retry.
        if (billingResult.getResponseCode() == 0) {
            this$0.onAppPurchased();
        }
    }

    @Override // app.billing.ProductDetailsListener
    public final void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
        // Starts as null, so when no entry matches, the listener still gets a call, with null
        // details.
        Object found = null;
        switch (kind) {
            case 6: {
                WeeklyFourPurchaseManager this$0 = (WeeklyFourPurchaseManager) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                if (billingResult.getResponseCode() == 0) {
                    // The first entry with the weekly-four id wins. Later duplicates are ignored.
                    for (Object next : productDetailsList) {
                        if (Intrinsics.areEqual(((ProductDetails) next).getProductId(), "com.usa.pdf.weekly4")) {
                            found = next;
                            break;
                        }
                    }
                    ProductDetails productDetails = (ProductDetails) found;
                    // The listener is read on the UI thread when the posted action runs, so a
                    // listener cleared in the meantime is skipped.
                    this$0.activity.runOnUiThread(() -> { if (this$0.listener != null) this$0.listener.onWeeklyTrialProductDetails(productDetails); });
                }
                return;
            }
            // Every kind other than 6 ends up here and casts target to Weekly5PurchaseManager.
            default: {
                Weekly5PurchaseManager this$0 = (Weekly5PurchaseManager) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                // A non-OK response posts nothing, so the weekly-five listener hears nothing.
                if (billingResult.getResponseCode() == 0) {
                    for (Object next : productDetailsList) {
                        if (Intrinsics.areEqual(((ProductDetails) next).getProductId(), "com.usa.pdf.weekly5")) {
                            found = next;
                            break;
                        }
                    }
                    ProductDetails productDetails = (ProductDetails) found;
                    this$0.activity.runOnUiThread(() -> { if (this$0.listener != null) this$0.listener.onWeeklyPremiumTrialProductDetails(productDetails); });
                }
                return;
            }
        }
    }
}
