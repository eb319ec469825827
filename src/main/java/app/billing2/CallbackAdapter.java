/*
 * Bridges Play Billing and AndroidX result callbacks to the app's purchase managers and scan
 * screen through one class: each instance stores a target object and an integer id, and each
 * callback method casts the target to the type it needs. onQueryPurchasesResponse and
 * onProductDetailsResponse branch on the id, while onActivityResult and
 * onAcknowledgePurchaseResponse ignore it and assume a fixed target type. Purchase queries either
 * hand a purchased list to the manager or mark the app as not purchased and ask for the product's
 * details. Product answers are reduced to the first entry with the wanted id and delivered to a
 * listener on the UI thread.
 */
package app.billing2;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.PurchasesResponseListener;
import app.billing3.AppPreferences;
import app.billing3.LimitedPurchaseHandler;
import app.billing3.MonthlyLimitedPurchaseManager;
import app.billing3.MonthlyOfferPurchaseManager;
import app.billing3.WeeklyFourPurchaseManager;
import app.billing3.WeeklyLimitedPurchaseManager;
import app.billing3.WeeklyPurchaseManager2;
import app.callbacks.CallbackDispatcher;
import app.callbacks.DispatchRunnable;
import app.camera.StringBuilderFactory;
import kotlin.collections.CollectionsKt;
import androidx.core.app.ActivityCompat;
import androidx.core.os.BuildCompat;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.ui.scan.ScanFragment;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

// Shared callback implementation; lambdaId selects which callback an instance stands for.
public final class CallbackAdapter implements PurchasesResponseListener, ProductDetailsResponseListener, AcknowledgePurchaseResponseListener, ActivityResultCallback {
    /**
     * Picks the branch in the two switching methods: 3 means monthly limited purchases, 4 monthly
     * offer details, 7 weekly limited details, and any other value falls to the default branch,
     * whose cast then decides which target type is required.
     */
    public final int lambdaId;
    /**
     * Held as Object and cast on each call, so a target of the wrong type for the id fails with
     * ClassCastException only when the callback fires.
     */
    public final Object target;

    @Override
    public final void onActivityResult(Object obj) {
        ScanFragment scanFragment = (ScanFragment) this.target;
        Boolean isGranted = (Boolean) obj;
        // The result is unboxed, so a null result would throw here.
        if (isGranted) {
            scanFragment.startCamera();
        } else {
            Activity activity = scanFragment.activity;
            // Remember a denial for which no rationale would be shown any more
            if (!BuildCompat.isAtLeastT() && TextUtils.equals("android.permission.POST_NOTIFICATIONS", "android.permission.CAMERA")
                    ? true : !ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.CAMERA")) {
                Activity prefsActivity = scanFragment.activity;
                // Its return value is dropped; the static preferences field is read next.
                AppPreferences.getInstance(prefsActivity);
                StringBuilderFactory.putBoolean(AppPreferences.preferences, "CameraPermission", true);
            }
        }
    }

    @Override
    public final void onQueryPurchasesResponse(BillingResult billingResult, List list) {
        switch (this.lambdaId) {
            case 3: {
                MonthlyLimitedPurchaseManager monthlyLimitedPurchaseManager = (MonthlyLimitedPurchaseManager) this.target;
                // Code 0 is the billing OK response and purchase state 1 is PURCHASED; anything
                // else falls through to the not-purchased path.
                if (billingResult.getResponseCode() == 0) {
                    Log.i("MonthlyPurchaseLimited", "queryPurchasesAsync responseCode: Monthly " + list);
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        // handlePurchases gets the whole list, not the one entry, and may be
                        // called again for each later purchased entry; for example, with [pending,
                        // purchased] the first is skipped, the second calls handlePurchases(list),
                        // and a true result ends the method.
                        if (((Purchase) iterator.next()).getPurchaseState() == 1 && monthlyLimitedPurchaseManager.handlePurchases(list)) {
                            return;
                        }
                    }
                }
                // Reached on a non-OK code, an empty list, or when no call to handlePurchases
                // returned true.
                Log.i("MonthlyPurchaseLimited", "appNotPurchased: Monthly");
                MyApp.Companion.getPrefs();
                AppPreferences.instance.setPurchased(false);
                // The listener is checked for null when the UI thread runs this, not when it is
                // posted.
                monthlyLimitedPurchaseManager.activity.runOnUiThread(() -> { if (monthlyLimitedPurchaseManager.listener != null) monthlyLimitedPurchaseManager.listener.onMonthlyLimitedPurchaseFailed(); });
                Log.i("MonthlyPurchaseLimited", "queryProductSkuForPurchase : Monthly");
                if (!monthlyLimitedPurchaseManager.isClientNull()) {
                    QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                    productBuilder.setProductType("subs");
                    productBuilder.setProductId("com.usa.pdf.monthly_subscription3");
                    List productList = CollectionsKt.listOf(productBuilder.build());
                    QueryProductDetailsParams.Builder queryBuilder = QueryProductDetailsParams.newBuilder();
                    queryBuilder.setProductList(productList);
                    QueryProductDetailsParams query = queryBuilder.build();
                    BillingClient billingClient = monthlyLimitedPurchaseManager.billingClient;
                    if (billingClient != null) {
                        // The details answer for the monthly limited product goes to a
                        // CallbackDispatcher built with this manager and id 5.
                        billingClient.queryProductDetailsAsync(query, new CallbackDispatcher(monthlyLimitedPurchaseManager, 5));
                    }
                }
                return;
            }
            default: {
                WeeklyPurchaseManager2 weeklyPurchaseManager = (WeeklyPurchaseManager2) this.target;
                if (billingResult.getResponseCode() == 0) {
                    Log.i("WeeklyPurchase", "queryPurchasesAsync responseCode: Weekly " + list);
                    Iterator iterator = list.iterator();
                    while (iterator.hasNext()) {
                        if (((Purchase) iterator.next()).getPurchaseState() == 1 && weeklyPurchaseManager.handlePurchases(list)) {
                            return;
                        }
                    }
                }
                // Same flow as the monthly case, but for the weekly product and with the details
                // answer handled inline below.
                Log.i("WeeklyPurchase", "appNotPurchased: Weekly");
                MyApp.Companion.getPrefs();
                AppPreferences.instance.setPurchased(false);
                weeklyPurchaseManager.activity.runOnUiThread(() -> { if (weeklyPurchaseManager.listener != null) weeklyPurchaseManager.listener.onWeeklyPurchaseFailed(); });
                Log.i("WeeklyPurchase", "queryProductSkuForPurchase : Weekly");
                if (!weeklyPurchaseManager.isBillingClientNull()) {
                    QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                    productBuilder.setProductType("subs");
                    productBuilder.setProductId("com.usa.pdf.weekly");
                    List productList = CollectionsKt.listOf(productBuilder.build());
                    QueryProductDetailsParams.Builder queryBuilder = QueryProductDetailsParams.newBuilder();
                    queryBuilder.setProductList(productList);
                    QueryProductDetailsParams query = queryBuilder.build();
                    BillingClient billingClient = weeklyPurchaseManager.billingClient;
                    if (billingClient != null) {
                        // A non-OK details answer posts nothing, so the listener hears only the
                        // failure sent above.
                        billingClient.queryProductDetailsAsync(query, (detailsResult, detailsList) -> {
                            // Same rule as the other product answers: the first entry with the id, or null.
                            if (detailsResult.getResponseCode() == 0) {
                                ProductDetails found = null;
                                for (ProductDetails next : detailsList) {
                                    if (Intrinsics.areEqual(next.getProductId(), "com.usa.pdf.weekly")) {
                                        found = next;
                                        break;
                                    }
                                }
                                // The loop variable is reassigned and cannot be captured, so it is
                                // copied into a final local for the lambda; it stays null when no
                                // entry matched and the listener then receives null.
                                ProductDetails details = found;
                                weeklyPurchaseManager.activity.runOnUiThread(() -> { if (weeklyPurchaseManager.listener != null) weeklyPurchaseManager.listener.onWeeklyProductDetails(details); });
                            }
                        });
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List arrayList) {
        // Shared by all three branches; it keeps null when no entry has the wanted id, and that
        // null is passed on to the UI thread.
        Object obj = null;
        switch (this.lambdaId) {
            case 4:
                MonthlyOfferPurchaseManager monthlyOfferPurchaseManager = (MonthlyOfferPurchaseManager) this.target;
                if (billingResult.getResponseCode() == 0) {
                    Iterator it = arrayList.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            Object next = it.next();
                            // The first entry whose id matches wins, and later duplicates are
                            // ignored.
                            if (Intrinsics.areEqual(((ProductDetails) next).getProductId(), "com.usa.pdf.monthly_offer")) {
                                obj = next;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // The result, possibly null, reaches the manager on the UI thread through a
                    // DispatchRunnable with id 13.
                    monthlyOfferPurchaseManager.activity.runOnUiThread(new DispatchRunnable(monthlyOfferPurchaseManager, 13, (ProductDetails) obj));
                    return;
                }
                // A non-OK answer ends here without telling the manager.
                return;
            case 7:
                WeeklyLimitedPurchaseManager weeklyLimitedPurchaseManager = (WeeklyLimitedPurchaseManager) this.target;
                if (billingResult.getResponseCode() == 0) {
                    Iterator it2 = arrayList.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            Object next2 = it2.next();
                            // Same search as the monthly offer case, for the weekly limited
                            // product.
                            if (Intrinsics.areEqual(((ProductDetails) next2).getProductId(), "com.usa.pdf.weekly_subscription3")) {
                                obj = next2;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    // Delivered like the monthly offer case, through a DispatchRunnable with id
                    // 14.
                    weeklyLimitedPurchaseManager.activity.runOnUiThread(new DispatchRunnable(weeklyLimitedPurchaseManager, 14, (ProductDetails) obj));
                    return;
                }
                return;
            default:
                // Every id other than 4 and 7 lands here, so the target must then be a
                // LimitedPurchaseHandler.
                LimitedPurchaseHandler limitedPurchaseHandler = (LimitedPurchaseHandler) this.target;
                if (billingResult.getResponseCode() == 0) {
                    Iterator it3 = arrayList.iterator();
                    while (true) {
                        if (it3.hasNext()) {
                            Object next3 = it3.next();
                            if (Intrinsics.areEqual(((ProductDetails) next3).getProductId(), "com.usa.pdf.yearly_subscription3")) {
                                obj = next3;
                                break;
                            }
                        } else {
                            break;
                        }
                    }
                    ProductDetails details = (ProductDetails) obj;
                    // The listener is checked for null only when the UI thread runs this, and it
                    // may receive null details.
                    limitedPurchaseHandler.activity.runOnUiThread(() -> { if (limitedPurchaseHandler.listener != null) limitedPurchaseHandler.listener.onYearlyLimitedProductDetails(details); });
                    return;
                }
                return;
        }
    }

    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        WeeklyFourPurchaseManager weeklyFourPurchaseManager = (WeeklyFourPurchaseManager) this.target;
        // Only an OK answer calls onAppPurchased; any failed acknowledgement is dropped with no
        // retry or notice.
        if (billingResult.getResponseCode() == 0) {
            weeklyFourPurchaseManager.onAppPurchased();
        }
    }

    /**
     * No check is made here that the target fits the id; a mismatch surfaces only as a failed cast
     * in a callback.
     */
    public CallbackAdapter(Object obj, int i) {
        this.lambdaId = i;
        this.target = obj;
    }
}
