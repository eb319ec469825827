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
import app.billing.BillingSetupListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.PurchasesUpdatedListener;
import app.billing3.AppPreferences;
import app.billing3.MonthlyDefaultPurchaseManager;
import app.billing3.MonthlyLimitedPurchaseManager;
import app.billing3.Weekly5PurchaseManager;
import app.billing3.WeeklyFourPurchaseManager;
import app.splash.callbacks.ConsentDismissListener;
import app.ui.AdCounter;
import camera2.Camera2Control;
import camerax.CameraRuntime;
import camerax.ImageDetails;
import camerax.Logger;
import camerax.capture.CaptureRequestState;
import camerax.internal.CaptureResultImageInfo;
import camerax.interop.CaptureOptionsControl;
import camerax.zsl.ImageRingBuffer;
import androidx.core.app.ActivityCompat;
import androidx.core.os.BuildCompat;
import com.google.common.util.concurrent.ListenableFuture;
import core.AeState;
import core.AfState;
import core.AwbState;
import core.CaptureResult;
import kotlin.collections.CollectionsKt;
import core.CommonHelpers;
import core.ImageSource;
import crashlytics.analytics.AnalyticsProxy;
import crashlytics.breadcrumbs.BreadcrumbHandler;
import crashlytics.breadcrumbs.BreadcrumbSource;
import crashlytics.breadcrumbs.DisabledBreadcrumbSource;
import firebase.ConfigException;
import firebase.TaskController;
import firebase.abt.AbtException;
import firebase.internal.ConfigStorage;
import firebase.internal.TaskExecutor;
import firebase.internal.TaskResult;
import firebase.interop.RolloutsState;
import firebase.interop.RolloutsSubscriber;
import firebase.rollouts.RolloutsPublisher;
import futures.AsyncFunction;
import futures.Futures;
import messaging.topics.TopicOperation;
import messaging.topics.TopicSubscriber;
import runnables.TabTickRunnableC;
import sessions.SessionEvent;
import sessions.SessionEventLogger;
import sessions.SessionEvents;
import transport.EventName;
import transport.Transformer;
import transport.persistence.EventDatabase;

/**
 * Shared implementation of several callback interfaces; {@link #kind} selects which body runs
 * for the methods that serve more than one caller.
 */
public final class CallbackDispatcher implements AsyncFunction, Camera2Control.CaptureResultListener, CallbackToFutureAdapter.Resolver, com.applovin.exoplayer2.e.a_2.d_2, PurchasesUpdatedListener, ProductDetailsResponseListener, BillingSetupListener, ActivityResultCallback, ConsentInformation.OnConsentInfoUpdateSuccessListener, EventDatabase.Function, BreadcrumbSource, SuccessContinuation, Continuation, Transformer, ImageSource.OnImageAvailableListener {
    /**
     * Selects the branch in every method that switches on it. Any value a method does not list
     * runs that method's default body, so an unexpected kind never fails here.
     */
    public final int kind;
    /**
     * Each branch casts this to the type it expects. A mismatched target throws ClassCastException
     * when the callback fires, not at construction.
     */
    public final Object target;

    public CallbackDispatcher(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    /**
     * Handles the camera permission result for MainFragment. If granted, it branches on the
     * resolved ad mode. If denied, it may record a preference flag, and nothing else is shown.
     */
    @Override
    public final void onActivityResult(Object obj) {
        MainFragment fragment = (MainFragment) this.target;
        Boolean isGranted = (Boolean) obj;
        int flag = MainFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Intrinsics.checkNotNullExpressionValue(isGranted, "isGranted");
        if (isGranted.booleanValue()) {
            // Ordinal 0 shows the counter ad, 1 opens premium and 2 resumes the pending action.
            // Any other ordinal does nothing.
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
        // activity is a late-initialised property. Reading it before it is set throws instead of
        // yielding null.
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
                // Stored under the key "CameraPermission". This method only ever writes true and
                // never clears it.
                CommonHelpers.putBoolean(AppPreferences.preferences, "CameraPermission", true);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
        }
    }

    /**
     * Kind 0 decides whether the pre-capture step must wait for a camera result. Any other kind
     * ignores its input and chains onto the runtime's initialisation future.
     */
    @Override
    public final ListenableFuture apply(Object obj) {
        ListenableFuture future;
        switch (this.kind) {
            case 0: {
                CapturePipeline.PreCaptureTask task = (CapturePipeline.PreCaptureTask) this.target;
                Boolean bool = (Boolean) obj;
                task.getClass();
                // Both null and FALSE take the immediate path, because Boolean.TRUE.equals(null)
                // is false.
                if (Boolean.TRUE.equals(bool)) {
                    long waitTimeout = task.waitTimeout;
                    CaptureControl cameraControl = task.cameraControl;
                    ResultChecker checker = new ResultChecker(0);
                    Set<AfState> convergedStates = CapturePipeline.AF_CONVERGED_STATES;
                    CapturePipeline.ResultListener listener = new CapturePipeline.ResultListener(waitTimeout, checker);
                    // The listener is registered before its future is returned, so no result
                    // arriving after this call is missed. The future completes once the checker
                    // accepts a result or waitTimeout elapses.
                    cameraControl.addCaptureResultListener(listener);
                    future = listener.future;
                } else {
                    // An already-completed null future lets the chain continue at once when no
                    // waiting is needed.
                    future = Futures.immediateFuture(null);
                }
                return future;
            }
            default: {
                CameraRuntime runtime = (CameraRuntime) this.target;
                Void ignored = (Void) obj;
                androidx.camera.lifecycle.e_2 provider = androidx.camera.lifecycle.e_2.g;
                return runtime.initializeFuture;
            }
        }
    }

    @Override
    public final void addListener(BreadcrumbHandler listener) {
        AnalyticsProxy proxy = (AnalyticsProxy) this.target;
        // Locking the proxy keeps breadcrumbSource from being swapped while a handler is
        // registered.
        synchronized (proxy) {
            if (proxy.breadcrumbSource instanceof DisabledBreadcrumbSource) {
                // While the disabled source is active, the handler is also kept in
                // pendingHandlers. It is still passed to the current source below in every case.
                proxy.pendingHandlers.add(listener);
            }
            proxy.breadcrumbSource.addListener(listener);
        }
    }

    @Override
    public final void onImageAvailable(ImageSource imageSource) {
        int i = this.kind;
        switch (i) {
            case 0: {
                // Only frames with focus locked or passively focused, and with both exposure and
                // white balance converged, enter the ring buffer.
                ZslControl zslControl = (ZslControl) this.target;
                zslControl.getClass();
                try {
                    androidx.camera.core.h_2 image = imageSource.acquireLatestImage();
                    if (image != null) {
                        ImageRingBuffer ringBuffer = zslControl.ringBuffer;
                        ringBuffer.getClass();
                        ImageDetails details = image.X();
                        CaptureResult captureResult = details instanceof CaptureResultImageInfo ? ((CaptureResultImageInfo) details).captureResult : null;
                        if ((captureResult.getAfState() == AfState.LOCKED_FOCUSED || captureResult.getAfState() == AfState.PASSIVE_FOCUSED) && captureResult.getAeState() == AeState.CONVERGED && captureResult.getAwbState() == AwbState.CONVERGED) {
                            ringBuffer.enqueue(image);
                        } else {
                            ringBuffer.removeCallback.getClass();
                            // Rejected frames are closed at once. An image that is neither
                            // buffered nor closed keeps holding its reader slot.
                            image.close();
                        }
                    }
                    return;
                } catch (IllegalStateException e) {
                    Logger.log("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                    return;
                }
            }
            case 1: {
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) this.target;
                androidx.camera.core.f.g_2 captureDefaults = androidx.camera.core.f.F;
                try {
                    androidx.camera.core.h_2 image = imageSource.acquireLatestImage();
                    if (image != null) {
                        // If the completer was already resolved, set returns false. The image is
                        // then closed here so it is not leaked.
                        if (!completer.set(image)) {
                            image.close();
                        }
                        return;
                    }
                    // A null image fails the future instead of leaving it pending.
                    completer.setException(new IllegalStateException("Unable to acquire image"));
                    return;
                } catch (IllegalStateException e) {
                    completer.setException(e);
                    return;
                }
            }
            default: {
                androidx.camera.core.j_2 reader = (androidx.camera.core.j_2) this.target;
                synchronized (reader.a) {
                    reader.c++;
                }
                // Called after the lock is released, so the hand-off never runs while holding
                // reader.a.
                reader.j(imageSource);
                return;
            }
        }
    }

    @Override
    public final void onPurchasesUpdated(BillingResult result, List purchases) {
        // Kind 4 serves the monthly default manager and every other kind serves the weekly-four
        // manager. Both bodies run the same flow with a different product id.
        switch (this.kind) {
            case 4: {
                MonthlyDefaultPurchaseManager manager = (MonthlyDefaultPurchaseManager) this.target;
                Intrinsics.checkNotNullParameter(manager, "this$0");
                Intrinsics.checkNotNullParameter(result, "result");
                Intrinsics.checkNotNullParameter(purchases, "purchases");
                // Purchases are examined only for a result code of 0. Any other code, an empty
                // list, or no accepted purchase falls through to the not-purchased path.
                if (result.getResponseCode() == 0) {
                    StringBuilder message = new StringBuilder("queryPurchasesAsync responseCode: Monthly ");
                    message.append(purchases);
                    Log.i("MonthlyPurchaseDef", message.toString());
                    for (Object purchase : purchases) {
                        // handlePurchases receives the whole list, not the matching entry. It is
                        // called once for each purchase in state 1 until one call returns true.
                        if (((Purchase) purchase).b() == 1 && manager.handlePurchases(purchases)) {
                            return;
                        }
                    }
                }
                Log.i("MonthlyPurchaseDef", "appNotPurchased: Monthly");
                AppPreferences preferences = MyApp.appPreferences;
                MyApp.Companion.getPreferences();
                // The stored purchased flag is reset to false even when purchases exist but
                // handlePurchases rejected them all.
                preferences.setPurchasedInPref(false);
                manager.activity.runOnUiThread(new androidx.appcompat.widget.i1_2(manager, 21));
                Log.i("MonthlyPurchaseDef", "queryProductSkuForPurchase : Monthly");
                // The details query is skipped once the manager holds product details, so repeated
                // updates do not query again.
                if (!manager.hasProductDetails()) {
                    QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
                    productBuilder.setProductType("subs");
                    productBuilder.setProductId("com.usa.pdf.monthly");
                    QueryProductDetailsParams.Product product = productBuilder.build();
                    List<QueryProductDetailsParams.Product> products = CollectionsKt.listOf(product);
                    QueryProductDetailsParams.Builder queryBuilder = QueryProductDetailsParams.newBuilder();
                    queryBuilder.setProductList(products);
                    QueryProductDetailsParams query = queryBuilder.build();
                    BillingClient billingClientWrapper = manager.billingClient;
                    // If the billing client is null, no query is made and nothing reports it.
                    if (billingClientWrapper != null) {
                        // ListenerDispatcher kind 9 handles this response and picks the entry
                        // whose id matches the monthly product.
                        billingClientWrapper.queryProductDetailsAsync(query, new ListenerDispatcher(manager, 9));
                        return;
                    }
                    return;
                }
                return;
            }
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
                        if (((Purchase) purchase).b() == 1 && manager.handlePurchases(purchases)) {
                            return;
                        }
                    }
                }
                Log.i("WeeklyPurchase", "appNotPurchased: Weekly");
                AppPreferences preferences = MyApp.appPreferences;
                MyApp.Companion.getPreferences();
                preferences.setPurchasedInPref(false);
                manager.activity.runOnUiThread(new DeferredAction(manager, 15));
                Log.i("WeeklyPurchase", "queryProductSkuForPurchase : Weekly");
                if (!manager.hasProductDetails()) {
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

    @Override
    public final void onProductDetailsResponse(BillingResult billingResult, List list) {
        MonthlyLimitedPurchaseManager manager = (MonthlyLimitedPurchaseManager) this.target;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // On any non-zero result the UI action is never posted.
        if (billingResult.getResponseCode() == 0) {
            Iterator it = list.iterator();
            Object item;
            while (true) {
                if (!it.hasNext()) {
                    item = null;
                    break;
                }
                item = it.next();
                // The first entry with this id wins. If none matches, item ends as null and the UI
                // action receives null details.
                if (Intrinsics.areEqual(((ProductDetails) item).productId, "com.usa.pdf.monthly_subscription3")) {
                    break;
                }
            }
            ProductDetails details = (ProductDetails) item;
            manager.activity.runOnUiThread(new ProductAction(manager, 18, details));
        }
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        Weekly5PurchaseManager manager = (Weekly5PurchaseManager) this.target;
        Intrinsics.checkNotNullParameter(manager, "this$0");
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // Only a successful setup connects the manager. A failed setup is ignored here and nothing
        // retries.
        if (billingResult.getResponseCode() == 0) {
            manager.onBillingConnected();
        }
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        Object queryHistoryProduct;
        // Kind 1 hands the completer to clearing work on the control's executor. Any other kind
        // stores it so the request state can complete it later. The returned string names the
        // future.
        switch (this.kind) {
            case 1: {
                CaptureOptionsControl control = (CaptureOptionsControl) this.target;
                control.executor.execute(new TabTickRunnableC(control, 2, completer));
                queryHistoryProduct = "clearCaptureRequestOptions";
                break;
            }
            default: {
                CaptureRequestState state = (CaptureRequestState) this.target;
                state.captureCompleter = completer;
                queryHistoryProduct = "CaptureCompleteFuture";
                break;
            }
        }
        return queryHistoryProduct;
    }

    @Override
    public final void onConsentInfoUpdateSuccess() {
        SplashFragment fragment = (SplashFragment) this.target;
        boolean onScreen = SplashFragment.isOnScreen;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        Activity activity = fragment.activity;
        if (activity != null) {
            // Loads the consent form and shows it only when one is required.
            // ConsentDismissListener takes over once it closes.
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, new ConsentDismissListener(fragment));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    @Override
    public final Task then(Object obj) {
        String topic = (String) this.target;
        TopicSubscriber subscriber = (TopicSubscriber) obj;
        com.google.firebase.messaging.a_2 messagingDefaults = FirebaseMessaging.o;
        subscriber.getClass();
        // The topic operation is queued before sync is started, so the started sync can see it.
        Task<Void> task = subscriber.enqueueOperation(new TopicOperation("U", topic));
        subscriber.startSyncIfNeeded();
        return task;
    }

    /**
     * Returns true whenever the activation task succeeded, even if the result is null or
     * experiments or rollouts fail to update. It returns false only when the task failed.
     */
    @Override
    public final Object then(Task task) {
        boolean activated;
        TaskController controller = (TaskController) this.target;
        controller.getClass();
        if (task.isSuccessful()) {
            TaskExecutor taskExecutor = controller.activatedConfigs;
            // Resets the cached task and deletes the stored file, each under its own lock, before
            // the new result is applied.
            synchronized (taskExecutor) {
                taskExecutor.cachedTask = Tasks.forResult(null);
            }
            ConfigStorage storage = taskExecutor.storage;
            synchronized (storage) {
                storage.context.deleteFile(storage.fileName);
            }
            TaskResult taskResult = (TaskResult) task.getResult();
            if (taskResult != null) {
                JSONArray jSONArray = taskResult.abtExperiments;
                if (controller.abtClient != null) {
                    try {
                        // Parse and update failures are logged and swallowed, so activation still
                        // counts as done. With no ABT client, experiments are skipped.
                        controller.abtClient.replaceAllExperiments(TaskController.parseExperiments(jSONArray));
                    } catch (JSONException e) {
                        Log.e("FirebaseRemoteConfig", "Could not parse ABT experiments from the JSON response.", e);
                    } catch (AbtException e) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", e);
                    }
                }
                RolloutsPublisher publisher = controller.rolloutsPublisher;
                publisher.getClass();
                try {
                    // If creating the state throws, no subscriber is notified. Otherwise each
                    // subscriber gets its own task on the publisher's executor.
                    RolloutsState state = publisher.stateFactory.create(taskResult);
                    for (RolloutsSubscriber subscriber : publisher.subscribers) {
                        publisher.executor.execute(new TaskRunner(subscriber, 22, state));
                    }
                } catch (ConfigException e) {
                    Log.w("FirebaseRemoteConfig", "Exception publishing RolloutsState to subscribers. Continuing to listen for changes.", e);
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.");
            }
            activated = true;
        } else {
            activated = false;
        }
        return activated;
    }

    @Override
    public final Object transform(Object obj) {
        // Kind 10 resets the dropped-event records on the given database. Any other kind
        // serialises a session event.
        switch (this.kind) {
            case 10: {
                EventDatabase eventDatabase = (EventDatabase) this.target;
                SQLiteDatabase it = (SQLiteDatabase) obj;
                EventName eventName = EventDatabase.DEFAULT_NAME;
                eventDatabase.getClass();
                it.compileStatement("DELETE FROM log_event_dropped").execute();
                // The upload timestamp comes from the database's clock, in milliseconds, and is
                // written on the same connection right after the delete.
                it.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + eventDatabase.clock.getTime()).execute();
                return null;
            }
            default: {
                SessionEventLogger logger = (SessionEventLogger) this.target;
                SessionEvent event = (SessionEvent) obj;
                logger.getClass();
                SessionEvents.INSTANCE.getClass();
                String encode = SessionEvents.SESSION_EVENT_ENCODER.encode(event);
                Intrinsics.checkNotNullExpressionValue(encode, "SessionEvents.SESSION_EVENT_ENCODER.encode(value)");
                Log.d("EventGDTLogger", "Session Event: " + encode);
                // Returned as UTF-8 bytes of the encoded text, so the payload decodes back to
                // exactly the logged string.
                byte[] bytes = encode.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "this as java.lang.String).getBytes(charset)");
                return bytes;
            }
        }
    }

    @Override
    public final long timeUsToTargetTime(long timeUs) {
        return ((com.applovin.exoplayer2.e.p_2) this.target).an(timeUs);
    }
}
