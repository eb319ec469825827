/*
 * Routes Play Billing, activity-result and consent callbacks to one target object held as a plain
 * Object and cast to the type each callback expects, so the creator must pass a target that
 * matches the method that will fire. Only onQueryPurchasesResponse reads kind: 4 selects the
 * monthly default manager and every other value selects the weekly4 manager. That purchase-query
 * path first looks for an active purchase. When none is handled, it clears the stored purchased
 * flag, tells the manager's listener on the UI thread, then starts a product-details query whose
 * answer is handled by another dispatcher. The permission and consent callbacks drive the
 * dashboard and splash fragments.
 */
package app.callbacks;

import android.app.Activity;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.ui.dashboard.MainFragment;
import com.selnomex.docscan.ui.splash.SplashFragment;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import org.json.JSONArray;
import org.json.JSONException;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.PurchasesResponseListener;
import app.billing3.AppPreferences;
import app.billing3.MonthlyDefaultPurchaseManager;
import app.billing3.MonthlyLimitedPurchaseManager;
import app.billing3.Weekly5PurchaseManager;
import app.billing3.WeeklyFourPurchaseManager;
import app.splash.callbacks.ConsentDismissListener;
import app.ui.AdCounter;
import app.camera.StringBuilderFactory;
import androidx.core.app.ActivityCompat;
import androidx.core.os.BuildCompat;
import com.google.common.util.concurrent.ListenableFuture;
import kotlin.collections.CollectionsKt;

/**
 * Shared implementation of several callback interfaces; {@link #kind} selects which body runs
 * for the methods that serve more than one caller.
 */
public final class CallbackDispatcher implements PurchasesResponseListener, ProductDetailsResponseListener, AcknowledgePurchaseResponseListener, ActivityResultCallback, ConsentInformation.OnConsentInfoUpdateSuccessListener {
    /**
     * Chooses the branch in methods that serve several callers; here only onQueryPurchasesResponse
     * switches on it, and any value other than 4 takes the weekly path.
     */
    public final int kind;
    /**
     * Receiver of the callback, untyped so one class can serve several owners; each method casts
     * it, so a target of the wrong type fails with ClassCastException only when the callback
     * fires.
     */
    public final Object target;

    /**
     * Stores the target and selector without checking them, so a mismatch shows up only when a
     * callback arrives.
     */
    public CallbackDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Receives the camera permission result as a Boolean. When it is granted, the ordinal of the
     * resolved ad mode picks the next step: 0 shows the counter ad, 1 opens premium, 2 runs the
     * pending action, and any other value does nothing. When it is denied, the left operand of the
     * test compares two different literal permission names and so is false, which leaves the flag
     * write depending only on the system not offering a rationale.
     */
    @Override
    public final void onActivityResult(Object obj) {
        MainFragment fragment = (MainFragment) this.target;
        Boolean isGranted = (Boolean) obj;
        int flag = MainFragment.DEFAULT_FLAG;
        // These Kotlin checks throw NullPointerException if the target or the delivered result is
        // null.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(isGranted, "isGranted");
        if (isGranted.booleanValue()) {
            int mode = BackActionResolver.ordinal(AdCounter.AdModeResolver.resolveAdMode());
            if (mode != 0) {
                if (mode != 1) {
                    if (mode == 2) {
                        fragment.handlePendingAction();
                        return;
                    }
                    return;
                } else {
                    fragment.openPremium();
                    return;
                }
            }
            fragment.showCounterAd();
            return;
        }
        // activity is a late-initialized property, so reading it before it is assigned throws
        // UninitializedPropertyAccessException rather than carrying on with null.
        Activity activity = fragment.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        // Remember that the camera permission was denied without a rationale being offered.
        if ((!BuildCompat.isAtLeastT() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.CAMERA")) ? true : !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")) {
            Activity activity2 = fragment.activity;
            if (activity2 != null) {
                AppPreferences.getInstance(activity2).getClass();
                // Persists true under the CameraPermission key in AppPreferences.preferences, and
                // only on the no-rationale denial path.
                StringBuilderFactory.putBoolean(AppPreferences.preferences, "CameraPermission", true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
        }
    }

    /**
     * Handles the owned-purchases reply. Case 4 targets the monthly default manager and anything
     * else the weekly4 manager; both follow the same steps with their own log tag, listener
     * callback and product ID.
     */
    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List purchases) {
        switch (this.kind) {
            case 4: {
                MonthlyDefaultPurchaseManager manager = (MonthlyDefaultPurchaseManager) this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                Intrinsics.checkNotNullParameter(purchases, "purchases");
                // Response code 0 is BillingResponseCode.OK; any other code, or an empty list,
                // goes straight to the not-purchased path.
                if (result.getResponseCode() == 0) {
                    StringBuilder message = new StringBuilder("queryPurchasesAsync responseCode: Monthly ");
                    message.append(purchases);
                    Log.i("MonthlyPurchaseDef", message.toString());
                    for (Object purchase : purchases) {
                        // State 1 is PurchaseState.PURCHASED. handlePurchases receives the whole
                        // list rather than this entry, and a true result ends the method; a false
                        // result keeps the scan going, so it may be called once per purchased
                        // entry.
                        if (((Purchase) purchase).getPurchaseState() == 1 && manager.handlePurchases(purchases)) {
                            return;
                        }
                    }
                }
                // Reached when nothing was handled: the purchased flag is reset before the
                // listener hears of the failure.
                Log.i("MonthlyPurchaseDef", "appNotPurchased: Monthly");
                AppPreferences preferences = MyApp.appPreferences;
                MyApp.Companion.getPreferences();
                preferences.setPurchasedInPref(false);
                // The listener is read when the runnable executes on the UI thread, so a listener
                // cleared in between is skipped rather than dereferenced.
                manager.activity.runOnUiThread(() -> { if (manager.listener != null) manager.listener.onMonthlyPurchaseFailed(); });
                Log.i("MonthlyPurchaseDef", "queryProductSkuForPurchase : Monthly");
                // Without a billing client no details are requested, and the method ends after the
                // failure notice.
                if (!manager.isClientNull()) {
                    QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                    productBuilder.setProductType("subs");
                    productBuilder.setProductId("com.usa.pdf.monthly");
                    QueryProductDetailsParams.Product product = productBuilder.build();
                    List<QueryProductDetailsParams.Product> products = CollectionsKt.listOf(product);
                    QueryProductDetailsParams.Builder queryBuilder = QueryProductDetailsParams.newBuilder();
                    queryBuilder.setProductList(products);
                    QueryProductDetailsParams query = queryBuilder.build();
                    BillingClient billingClientWrapper = manager.billingClient;
                    if (billingClientWrapper != null) {
                        // Kind 9 makes ListenerDispatcher match the reply against this same
                        // monthly product ID.
                        billingClientWrapper.queryProductDetailsAsync(query, new ListenerDispatcher(manager, 9));
                        return;
                    }
                    return;
                }
                return;
            }
            // Every kind other than 4 lands here, so the target must then be a
            // WeeklyFourPurchaseManager.
            default: {
                WeeklyFourPurchaseManager manager = (WeeklyFourPurchaseManager) this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                Intrinsics.checkNotNullParameter(purchases, "purchases");
                if (result.getResponseCode() == 0) {
                    StringBuilder message = new StringBuilder("queryPurchasesAsync responseCode: Weekly ");
                    message.append(purchases);
                    Log.i("WeeklyPurchase", message.toString());
                    for (Object purchase : purchases) {
                        if (((Purchase) purchase).getPurchaseState() == 1 && manager.handlePurchases(purchases)) {
                            return;
                        }
                    }
                }
                Log.i("WeeklyPurchase", "appNotPurchased: Weekly");
                AppPreferences preferences = MyApp.appPreferences;
                MyApp.Companion.getPreferences();
                preferences.setPurchasedInPref(false);
                manager.activity.runOnUiThread(() -> { if (manager.listener != null) manager.listener.onWeeklyTrialPurchaseFailed(); });
                Log.i("WeeklyPurchase", "queryProductSkuForPurchase : Weekly");
                if (!manager.isBillingClientNull()) {
                    QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                    productBuilder.setProductType("subs");
                    productBuilder.setProductId("com.usa.pdf.weekly4");
                    QueryProductDetailsParams.Product product = productBuilder.build();
                    List<QueryProductDetailsParams.Product> products = CollectionsKt.listOf(product);
                    QueryProductDetailsParams.Builder queryBuilder = QueryProductDetailsParams.newBuilder();
                    queryBuilder.setProductList(products);
                    QueryProductDetailsParams query = queryBuilder.build();
                    BillingClient billingClientWrapper = manager.billingClient;
                    if (billingClientWrapper != null) {
                        billingClientWrapper.queryProductDetailsAsync(query, new MultiCallback(manager, 6));
                        return;
                    }
                    return;
                }
                return;
            }
        }
    }

    /**
     * Picks the first details entry whose product ID is the limited monthly subscription and hands
     * it to the listener on the UI thread. If no entry matches, details stays null and the
     * listener receives null; a non-OK response notifies nobody.
     */
    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        MonthlyLimitedPurchaseManager manager = (MonthlyLimitedPurchaseManager) this.target;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0) {
            // The list is not null-checked, so a null list on an OK response would throw here.
            Iterator it = list.iterator();
            Object item;
            while (true) {
                if (!it.hasNext()) {
                    item = null;
                    break;
                }
                item = it.next();
                if (Intrinsics.areEqual(((ProductDetails) item).getProductId(), "com.usa.pdf.monthly_subscription3")) {
                    break;
                }
            }
            ProductDetails details = (ProductDetails) item;
            manager.activity.runOnUiThread(() -> { if (manager.listener != null) manager.listener.onMonthlyLimitedProductDetails(details); });
        }
    }

    /**
     * Marks the weekly5 subscription as purchased only after the acknowledgement succeeds; a
     * failed acknowledgement changes nothing here.
     */
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        Weekly5PurchaseManager manager = (Weekly5PurchaseManager) this.target;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0) {
            manager.onAppPurchased();
        }
    }

    /**
     * After consent info refreshes, shows the consent form only if the platform reports that one
     * is required. ConsentDismissListener takes over once the form closes or turns out not to be
     * needed.
     */
    @Override
    public final void onConsentInfoUpdateSuccess() {
        SplashFragment fragment = (SplashFragment) this.target;
        boolean onScreen = SplashFragment.isOnScreen;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Activity activity = fragment.activity;
        if (activity != null) {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener(fragment));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

}
