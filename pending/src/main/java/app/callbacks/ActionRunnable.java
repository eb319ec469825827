package app.callbacks;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.util.Size;
import android.widget.ImageView;

import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.nativeAd.AppLovinNativeAdImpl;
import com.applovin.impl.sdk.utils.ImageViewUtils;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.HashSet;

import com.android.billingclient.api.ProductDetails;
import app.camera.CaptureStage;
import kotlin.jvm.internal.Intrinsics;
import core.Logger;
import app.billing3.YearlyPurchaseHandler;
import session.CameraManagerWrapper;
import session.StateCallbacks;

/**
 * Runs one posted action chosen by kind. Target and payload must have the types that case casts
 * them to, or run throws ClassCastException.
 */
public final class ActionRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    public ActionRunnable(Object target, int kind, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CameraCallbacks.CaptureListeners owner = (CameraCallbacks.CaptureListeners) target;
                TotalCaptureResult result = (TotalCaptureResult) payload;
                owner.getClass();
                // Callbacks to drop are collected and removed after the loop. Removing from the
                // HashSet while iterating it would throw ConcurrentModificationException.
                HashSet toRemove = new HashSet();
                for (CameraCallbacks.CaptureCallback callback : (HashSet<CameraCallbacks.CaptureCallback>) owner.listeners) {
                    // A callback that returns true is unregistered after this result.
                    if (callback.onCaptureCompleted(result)) {
                        toRemove.add(callback);
                    }
                }
                if (!toRemove.isEmpty()) {
                    owner.listeners.removeAll(toRemove);
                }
                return;
            }
            case 1: {
                StateCallbacks.SessionStateAdapter holder = (StateCallbacks.SessionStateAdapter) target;
                CameraCaptureSession session = (CameraCaptureSession) payload;
                holder.callback.onConfigured(session);
                return;
            }
            case 2: {
                CameraManagerWrapper.AvailabilityListener holder = (CameraManagerWrapper.AvailabilityListener) target;
                String id = (String) payload;
                holder.callback.onCameraAvailable(id);
                return;
            }
            case 3: {
                CaptureStage owner = (CaptureStage) target;
                String stackTrace = (String) payload;
                Size defaultSize = CaptureStage.defaultSize;
                owner.getClass();
                try {
                    // Blocks until termination finishes, so activeCount is decremented only after
                    // a normal termination.
                    owner.terminationFuture.get();
                    // One decrement per terminated surface. The new count and the current
                    // surfaceCount are reported together.
                    owner.onTerminated(CaptureStage.activeCount.decrementAndGet(),
                            CaptureStage.surfaceCount.get(), "Surface terminated");
                } catch (Exception e) {
                    // The payload is the stack trace recorded earlier and is logged with the
                    // surface that failed.
                    Logger.log("DeferrableSurface", "Unexpected surface termination for " + owner
                            + "\nStack Trace:\n" + stackTrace);
                    // closed and useCount are read under owner.lock so the message shows a
                    // consistent pair. The original exception is kept as the cause.
                    synchronized (owner.lock) {
                        throw new IllegalArgumentException(
                                String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.",
                                        owner, Boolean.valueOf(owner.closed), Integer.valueOf(owner.useCount)), e);
                    }
                }
                return;
            }
            case 4: {
                com.applovin.exoplayer2.d.g_2.a_2 owner = (com.applovin.exoplayer2.d.g_2.a_2) target;
                com.applovin.exoplayer2.d.g_2 listener = (com.applovin.exoplayer2.d.g_2) payload;
                com.applovin.exoplayer2.d.g_2.a_2.d(owner, listener);
                return;
            }
            case 5: {
                com.applovin.exoplayer2.m.n_2.a_2 owner = (com.applovin.exoplayer2.m.n_2.a_2) target;
                Exception error = (Exception) payload;
                com.applovin.exoplayer2.m.n_2.a_2.d(owner, error);
                return;
            }
            case 6: {
                com.applovin.impl.adview.p_2 receiver = (com.applovin.impl.adview.p_2) target;
                Runnable action = (Runnable) payload;
                com.applovin.impl.adview.activity.b.a_2.i(receiver, action);
                return;
            }
            case 7: {
                com.applovin.impl.adview.s_2 adView = (com.applovin.impl.adview.s_2) target;
                Context context = (Context) payload;
                com.applovin.impl.adview.s_2.d(adView, context);
                return;
            }
            case 8: {
                AppLovinAdServiceImpl service = (AppLovinAdServiceImpl) target;
                com.applovin.impl.adview.activity.b.a_2 panel = (com.applovin.impl.adview.activity.b.a_2) payload;
                AppLovinAdServiceImpl.a(service, panel);
                return;
            }
            case 9: {
                com.applovin.impl.sdk.nativeAd.e_2 ad = (com.applovin.impl.sdk.nativeAd.e_2) target;
                AppLovinNativeAdImpl nativeAd = (AppLovinNativeAdImpl) payload;
                com.applovin.impl.sdk.nativeAd.e_2.c(ad, nativeAd);
                return;
            }
            case 10: {
                ImageView view = (ImageView) target;
                Uri uri = (Uri) payload;
                ImageViewUtils.f(uri, view);
                return;
            }
            case 11: {
                YearlyPurchaseHandler handler = (YearlyPurchaseHandler) target;
                ProductDetails details = (ProductDetails) payload;
                // Throws if the handler is null before its listener is read.
                Intrinsics.checkNotNullParameter(handler, "this$0");
                YearlyPurchaseHandler.YearlyPurchaseListener listener = handler.listener;
                // With no listener attached, the loaded details are dropped.
                if (listener != null) {
                    listener.onProductDetailsLoaded(details);
                }
                return;
            }
            // Every kind other than 0–11 lands here.
            default: {
                FirebaseMessaging messaging = (FirebaseMessaging) target;
                TaskCompletionSource completionSource = (TaskCompletionSource) payload;
                com.google.firebase.messaging.a_2 store = FirebaseMessaging.o;
                messaging.getClass();
                try {
                    // The source always completes, with the value or with the exception, so
                    // waiters on its task do not hang.
                    completionSource.setResult(messaging.a());
                } catch (Exception e) {
                    completionSource.setException(e);
                }
                return;
            }
        }
    }
}
