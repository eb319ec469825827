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
import breadcrumbs.BlockingEventLogger;
import breadcrumbs.BreadcrumbEventReceiver;
import androidx.core.content.ContextCompat;
import concurrency.TaskUtils;
import crashanalytics.AnalyticsDeferredProxy;
import crashanalytics.AnalyticsListener;
import events.DirectEventLogger;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import handlers.BreadcrumbHandler;
import inject.Deferred;
import inject.Provider;
import internal.TabTickRunnableC;
import kotlin.jvm.internal.Intrinsics;
import measurement.AnalyticsConnector;
import measurement.AnalyticsConnectorHandle;
import scheduling.WorkInitializer;
import support.CompressionSupport;
import sync.SynchronizationGuard;
import transport.TransportContext;

import com.android.billingclient.api.Purchase;
import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.ui.dashboard.MainFragment;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.config.RemoteConfigManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

// One callback object for many listener types; target and kind select the behaviour.
public final class MultiCallback implements CallbackToFutureAdapter.Resolver,
        CaptureHelper.Callback, com.applovin.exoplayer2.l.p_2.a_2, com.applovin.exoplayer2.c.i_2.a_2, PurchasesResponseListener,
        ProductDetailsResponseListener, AcknowledgePurchaseResponseListener, androidx.activity.result.ActivityResultCallback, SynchronizationGuard.CriticalSection,
        Deferred.DeferredHandler, Continuation, OnSuccessListener {

    /**
     * Every listener method casts this to its own type, so a target that doesn't match the method
     * being called fails with ClassCastException.
     */
    public final Object target;
    /**
     * Only onProductDetailsResponse reads kind: 6 selects the weekly-four manager, and any other
     * value selects the weekly-five manager.
     */
    public final int kind;

    public MultiCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Receives a map from permission name to granted flag. Each entry is handled on its own, so a
     * map with several granted entries runs the ad-mode action once per entry.
     */
    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        MainFragment this$0 = (MainFragment) target;
        Map permissions = (Map) obj;
        int flag = MainFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        for (Map.Entry entry : (Set<Map.Entry>) permissions.entrySet()) {
            String permission = (String) entry.getKey();
            boolean booleanValue = (Boolean) entry.getValue();
            boolean partialAccess = false;
            // On API 33 and above, a grant of READ_MEDIA_VISUAL_USER_SELECTED counts as access
            // even when the requested permission was denied, because partial media access is
            // enough.
            if (Build.VERSION.SDK_INT >= 33) {
                Activity activity = this$0.activity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                partialAccess = ContextCompat.checkSelfPermission(activity, "android.permission.READ_MEDIA_VISUAL_USER_SELECTED") == 0;
            }
            if (booleanValue || partialAccess) {
                Log.d("PermissionGranted", permission + " is granted.");
                // The ordinal of the resolved ad mode picks the action: 0 shows the counter ad, 1
                // opens premium and 2 runs the pending action. Any other ordinal does nothing.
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
                // A denied entry shows the dialog with code 3, once for every denied entry in the
                // map.
                this$0.showPermissionDialog(3);
            }
        }
    }

    /**
     * Runs inside the guard. It schedules work for every context the store reports as active, then
     * returns null because the section yields no value.
     */
    @Override // sync.SynchronizationGuard.CriticalSection
    public final Object execute() {
        WorkInitializer this$0 = (WorkInitializer) target;
        Iterator<TransportContext> it = this$0.store.loadActiveContexts().iterator();
        while (it.hasNext()) {
            this$0.workScheduler.schedule(it.next(), 1);
        }
        return null;
    }

    /**
     * Runs once an AnalyticsConnector is available and routes breadcrumbs and event logging
     * through it.
     */
    @Override // inject.Deferred.DeferredHandler
    public final void handle(Provider bridge) {
        AnalyticsDeferredProxy this$0 = (AnalyticsDeferredProxy) target;
        this$0.getClass();
        CompressionSupport compressionSupport = CompressionSupport.logger;
        compressionSupport.debug("AnalyticsConnector now available.");
        AnalyticsConnector connector = (AnalyticsConnector) bridge.get();
        DirectEventLogger directLogger = new DirectEventLogger(connector);
        AnalyticsListener listener = new AnalyticsListener();
        // The "clx" origin is tried first. Only if it returns null is "crash" tried, and success
        // there logs a warning. Null from both means a listener is already registered.
        AnalyticsConnectorHandle handle = connector.registerAnalyticsConnectorListener("clx", listener);
        if (handle == null) {
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", "Could not register AnalyticsConnectorListener with Crashlytics origin.", null);
            }
            handle = connector.registerAnalyticsConnectorListener("crash", listener);
            if (handle != null) {
                Log.w("FirebaseCrashlytics", "A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.", null);
            }
        }
        if (handle != null) {
            compressionSupport.debug("Registered Firebase Analytics listener.");
            BreadcrumbEventReceiver receiver = new BreadcrumbEventReceiver();
            BlockingEventLogger blockingLogger = new BlockingEventLogger(directLogger, TimeUnit.MILLISECONDS);
            // The handler list is copied and all four fields are set in one block locked on the
            // proxy. Code locking the same object therefore sees either none of these values or
            // all of them.
            synchronized (this$0) {
                Iterator<BreadcrumbHandler> it = this$0.breadcrumbHandlers.iterator();
                while (it.hasNext()) {
                    receiver.registerBreadcrumbHandler(it.next());
                }
                listener.breadcrumbReceiver = receiver;
                listener.originReceiver = blockingLogger;
                this$0.breadcrumbSource = receiver;
                this$0.eventLogger = blockingLogger;
            }
        } else {
            compressionSupport.warn("Could not register Firebase Analytics listener; a listener is already registered.", null);
        }
    }

    /**
     * With response code 0, this returns as soon as a purchase with state 1 is found and
     * handlePurchases accepts the list. Otherwise the app is marked not purchased and the monthly
     * product is queried.
     */
    @Override // app.billing.PurchasesUpdateListener
    public final void onQueryPurchasesResponse(BillingResult billingResult, List purchases) {
        WeeklyPurchaseManager this$0 = (WeeklyPurchaseManager) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "result");
        Intrinsics.checkNotNullParameter(purchases, "purchases");
        if (billingResult.getResponseCode() == 0) {
            Log.i("WeeklyPurchase", "queryPurchasesAsync responseCode: Weekly " + purchases);
            Iterator it = purchases.iterator();
            while (it.hasNext()) {
                // handlePurchases gets the whole list, not the matching purchase. It is called
                // again for each later purchase with state 1 until one call returns true.
                if (((Purchase) it.next()).b() == 1 && this$0.handlePurchases(purchases)) {
                    return;
                }
            }
        }
        Log.i("WeeklyPurchase", "appNotPurchased: Weekly");
        AppPreferences appPreferences = MyApp.prefHelper;
        MyApp.PrefHelperAccessor.getPrefHelper();
        // The flag is cleared before the product query, so a failed, skipped or empty query still
        // leaves the app marked not purchased.
        appPreferences.setAppPurchased(false);
        this$0.activity.runOnUiThread(new LifetimePurchaseRunnable(this$0, 17));
        Log.i("WeeklyPurchase", "queryProductSkuForPurchase : Weekly");
        if (this$0.isClientNull()) {
            return;
        }
        QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
        productBuilder.setProductType("subs");
        productBuilder.setProductId("com.usa.pdf.monthly4");
        List products = CollectionsKt.listOf(productBuilder.build());
        QueryProductDetailsParams.Builder queryBuilder = QueryProductDetailsParams.newBuilder();
        queryBuilder.setProductList(products);
        QueryProductDetailsParams query = queryBuilder.build();
        BillingClient billingClientWrapper = this$0.billingClient;
        if (billingClientWrapper != null) {
            billingClientWrapper.queryProductDetailsAsync(query, new MonthlyLimitedAckCallback(this$0, 3));
        }
    }

    @Override // com.applovin.exoplayer2.c.i_2.a_2
    public final void releaseOutputBuffer(com.applovin.exoplayer2.c.i_2 outputBuffer) {
        ((com.applovin.exoplayer2.i.d_2) target).releaseOutputBuffer((com.applovin.exoplayer2.i.k_2) outputBuffer);
    }

    /**
     * Only response code 0 leads to a purchase query; any other code is ignored without logging.
     */
    @Override // app.billing.BillingResultListener
    public final void onAcknowledgePurchaseResponse(BillingResult billingResult) {
        WeeklyOfferPurchaseManager this$0 = (WeeklyOfferPurchaseManager) target;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        if (billingResult.getResponseCode() == 0) {
            this$0.queryPurchases();
        }
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        RemoteConfigManager.a((RemoteConfigManager) target, (Boolean) obj);
    }

    /**
     * The completer is handed to the executor. The returned string is only a debug tag for the
     * future.
     */
    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer config) {
        CameraControlImpl this$0 = (CameraControlImpl) target;
        this$0.executor.execute(new TabTickRunnableB(this$0, 0, config));
        return "updateSessionConfigAsync";
    }

    @Override // com.applovin.exoplayer2.l.p_2.a_2
    public final void invoke(Object value) {
        com.applovin.exoplayer2.a.a_2.J((com.applovin.exoplayer2.a.b_2.a_2) target, (com.applovin.exoplayer2.a.b_2) value);
    }

    /**
     * The task's outcome is copied into the source. trySet leaves an already completed source
     * unchanged. A failed task with no exception, such as a cancelled one, never completes the
     * source.
     */
    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {

        TaskCompletionSource taskCompletionSource = (TaskCompletionSource) target;

        ExecutorService executorService = TaskUtils.executor;

        if (task.isSuccessful()) {
            taskCompletionSource.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            taskCompletionSource.trySetException(task.getException());
        }
        return null;
    }

    /**
     * If the response code is not 0, nothing is posted. If no entry carries the expected id, null
     * is posted to the UI thread as the product.
     */
    @Override // app.billing.ProductDetailsListener
    public final void onProductDetailsResponse(BillingResult billingResult, List productDetailsList) {
        Object found = null;
        switch (kind) {
            case 6: {
                WeeklyFourPurchaseManager this$0 = (WeeklyFourPurchaseManager) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                if (billingResult.getResponseCode() == 0) {
                    // Only the first entry with a matching id is used.
                    for (Object next : productDetailsList) {
                        if (Intrinsics.areEqual(((ProductDetails) next).productId, "com.usa.pdf.weekly4")) {
                            found = next;
                            break;
                        }
                    }
                    ProductDetails productDetails = (ProductDetails) found;
                    this$0.activity.runOnUiThread(new ArgumentRunnable(this$0, 15, productDetails));
                }
                return;
            }
            default: {
                Weekly5PurchaseManager this$0 = (Weekly5PurchaseManager) target;
                Intrinsics.checkNotNullParameter(this$0, "this$0");
                Intrinsics.checkNotNullParameter(billingResult, "billingResult");
                if (billingResult.getResponseCode() == 0) {
                    for (Object next : productDetailsList) {
                        if (Intrinsics.areEqual(((ProductDetails) next).productId, "com.usa.pdf.weekly5")) {
                            found = next;
                            break;
                        }
                    }
                    ProductDetails productDetails = (ProductDetails) found;
                    this$0.activity.runOnUiThread(new TabTickRunnableC(this$0, 18, productDetails));
                }
                return;
            }
        }
    }
}
