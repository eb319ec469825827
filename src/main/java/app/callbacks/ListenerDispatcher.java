/*
 * Routes another set of billing, activity-result and consent callbacks to a target stored as
 * Object, casting it to whatever type the chosen branch expects. kind selects the branch: 12 for
 * the camera-settings result, 9 for monthly product details and 7 for lifetime acknowledgement.
 * Every other value falls to the alternative branch of that method. Purchase queries for weekly5
 * follow the same check-then-fallback flow as CallbackDispatcher. The consent-failure path still
 * initializes ads, so startup continues.
 */
package app.callbacks;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingResult;
import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.ui.dashboard.MainFragment;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard;
import com.selnomex.docscan.ui.splash.SplashFragment;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;

import kotlin.jvm.internal.Intrinsics;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.PurchasesResponseListener;
import app.billing3.AppPreferences;
import app.billing3.LifetimeV3PurchaseManager;
import app.billing3.MonthlyDefaultPurchaseManager;
import app.billing3.Weekly5PurchaseManager;
import app.billing3.WeeklyPurchaseManager;
import app.billing3.YearlyPurchaseHandler;
import app.binding.ScanFragmentBinding;
import kotlin.collections.CollectionsKt;

/**
 * Second shared implementation of several callback interfaces; {@link #kind} selects which body
 * runs for the methods that serve more than one caller.
 */
public final class ListenerDispatcher implements AcknowledgePurchaseResponseListener, ProductDetailsResponseListener, PurchasesResponseListener, ActivityResultCallback, ConsentInformation.OnConsentInfoUpdateFailureListener {
    /**
     * Branch selector; each switch falls to its default for any unmatched value, so one number can
     * route different methods to different targets.
     */
    public final int kind;
    /**
     * Cast separately in each branch; a target of the wrong type throws ClassCastException only
     * when the callback arrives.
     */
    public final Object target;

    public ListenerDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Kind 12 treats the result as an ActivityResult whose contents are ignored; it rechecks the
     * camera permission and opens the camera only when the permission is now held. Other kinds
     * treat the result as a Boolean permission grant for the ID-card retake screen.
     */
    @Override
    public final void onActivityResult(Object obj) {
        switch (this.kind) {
            case 12: {
                MainFragment fragment = (MainFragment) this.target;
                ActivityResult result = (ActivityResult) obj;
                int flag = MainFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                // Reading the late-initialized activity before assignment throws instead of
                // checking permissions against null.
                Activity activity = fragment.activity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                } else if (fragment.hasPermissions(activity, new String[]{"android.permission.CAMERA"})) {
                    fragment.openCamera();
                    return;
                } else {
                    return;
                }
            }
            default: {
                RetakeFragmentIdCard fragment = (RetakeFragmentIdCard) this.target;
                Boolean isGranted = (Boolean) obj;
                int flag = RetakeFragmentIdCard.ZERO_CODE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullExpressionValue(isGranted, "isGranted");
                if (isGranted.booleanValue()) {
                    ScanFragmentBinding binding = fragment.binding;
                    if (binding != null) {
                        View view = binding.viewFinder;
                        if (view != null) {
                            // Posting queues the runnable on the viewfinder's message queue so it
                            // runs on the UI thread after pending view work. A denial, a null
                            // binding or a null view drops the result silently.
                            view.post(new app.retake.RetakeRunnable(fragment, 17));
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Same flow as the weekly paths in CallbackDispatcher, for the weekly5 product. An OK response
     * with a purchased entry that handlePurchases accepts returns early. Otherwise the purchased
     * flag is cleared, the weekly-premium failure callback runs on the UI thread and product
     * details are requested.
     */
    @Override
    public final void onQueryPurchasesResponse(BillingResult result, List purchases) {
        Weekly5PurchaseManager manager = (Weekly5PurchaseManager) this.target;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(result, "result");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        if (result.getResponseCode() == 0) {
            StringBuilder message = new StringBuilder("queryPurchasesAsync responseCode: Weekly ");
            message.append(purchases);
            Log.i("WeeklyPurchase", message.toString());
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // handlePurchases gets the full list each time, and the scan continues after a
                // false result.
                if (((Purchase) it.next()).getPurchaseState() == 1 && manager.handlePurchases(purchases)) {
                    return;
                }
            }
        }
        Log.i("WeeklyPurchase", "appNotPurchased: Weekly");
        AppPreferences preferences = MyApp.appPreferences;
        MyApp.Companion.getPreferences();
        preferences.setPurchasedInPref(false);
        manager.activity.runOnUiThread(() -> { if (manager.listener != null) manager.listener.onWeeklyPremiumTrialPurchaseFailed(); });
        Log.i("WeeklyPurchase", "queryProductSkuForPurchase : Weekly");
        // With no billing client, or a null client field, the fallback stops after the failure
        // notice.
        if (!manager.isBillingClientNull()) {
            QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
            productBuilder.setProductType("subs");
            productBuilder.setProductId("com.usa.pdf.weekly5");
            QueryProductDetailsParams.Product product = productBuilder.build();
            List<QueryProductDetailsParams.Product> products = CollectionsKt.listOf(product);
            QueryProductDetailsParams.Builder queryBuilder = QueryProductDetailsParams.newBuilder();
            queryBuilder.setProductList(products);
            QueryProductDetailsParams query = queryBuilder.build();
            BillingClient billingClientWrapper = manager.billingClient;
            if (billingClientWrapper != null) {
                billingClientWrapper.queryProductDetailsAsync(query, new MultiCallback(manager, 8));
            }
        }
    }

    /**
     * Both branches pick the first details entry carrying their product ID, pass null when none
     * matches, and do nothing on a non-OK response.
     */
    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        // Declared outside the switch and set only on a match, so each call starts from null and
        // an unmatched list yields null details.
        Object match = null;
        switch (this.kind) {
            // Answers the query started by CallbackDispatcher's kind 4 path, so the ID checked
            // here must equal the one requested there.
            case 9: {
                MonthlyDefaultPurchaseManager manager = (MonthlyDefaultPurchaseManager) this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                if (billingResult.getResponseCode() == 0) {
                    for (Object item : list) {
                        if (Intrinsics.areEqual(((ProductDetails) item).getProductId(), "com.usa.pdf.monthly")) {
                            match = item;
                            break;
                        }
                    }
                    ProductDetails details = (ProductDetails) match;
                    manager.activity.runOnUiThread(() -> { if (manager.listener != null) manager.listener.onMonthlyProductDetails(details); });
                    return;
                }
                return;
            }
            // Any other kind assumes a YearlyPurchaseHandler target; the details reach it through
            // ActionRunnable with selector 11 on the UI thread.
            default: {
                YearlyPurchaseHandler manager = (YearlyPurchaseHandler) this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                if (billingResult.getResponseCode() == 0) {
                    for (Object item : list) {
                        if (Intrinsics.areEqual(((ProductDetails) item).getProductId(), "com.usa.pdf.yearly")) {
                            match = item;
                            break;
                        }
                    }
                    ProductDetails details = (ProductDetails) match;
                    manager.activity.runOnUiThread(new ActionRunnable(manager, 11, details));
                    return;
                }
                return;
            }
        }
    }

    /**
     * A successful acknowledgement, code 0, is what marks the app as purchased; kind 7 targets the
     * lifetime manager and any other kind the weekly manager.
     */
    @Override
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        switch (this.kind) {
            case 7: {
                LifetimeV3PurchaseManager manager = (LifetimeV3PurchaseManager) this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                if (billingResult.getResponseCode() == 0) {
                    manager.onAppPurchased();
                    return;
                }
                return;
            }
            default: {
                WeeklyPurchaseManager manager = (WeeklyPurchaseManager) this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                if (billingResult.getResponseCode() == 0) {
                    manager.onAppPurchased();
                    return;
                }
                return;
            }
        }
    }

    /**
     * The consent refresh failed, yet ads are still initialized so the splash flow is not blocked.
     * The error is then logged as code, colon, message; for example, code 1 with message m logs
     * "1: m".
     */
    @Override
    public final void onConsentInfoUpdateFailure(FormError formError) {
        SplashFragment fragment = (SplashFragment) this.target;
        boolean onScreen = SplashFragment.isOnScreen;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.initMobileAds();
        Object[] objArr = {Integer.valueOf(formError.getErrorCode()), formError.getMessage()};
        String format = String.format("%s: %s", Arrays.copyOf(objArr, objArr.length));
        Intrinsics.checkNotNullExpressionValue(format, "format(format, *args)");
        Log.i("asdfasdf3sf", format);
    }

}
