package app.callbacks;

import android.content.ComponentName;
import android.graphics.SurfaceTexture;

import androidx.camera.view.PreviewView;

import com.applovin.sdk.AppLovinSdk;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.metrics.AppStartTrace;

import java.util.List;
import java.util.Map;
import java.util.Objects;

import com.android.billingclient.api.ProductDetails;
import app.billing3.MonthlyOfferPurchaseManager;
import app.billing3.WeeklyLimitedPurchaseManager;
import app.camera.BaseHandler;
import app.camera.BillingRepository;
import app.camera.LifecycleObserverHolder;
import app.camera.ResultHolder;
import app.capture.CaptureResultFuture;
import app.capture.CaptureSessionHolder;
import app.capture.ImageSaver;
import app.core.CaptureResultInfo;
import app.events.Event;
import app.events.EventListener;
import app.fragment.error.FragmentException;
import app.fragment.error.FragmentRules;
import app.gauges.GaugeCollector;
import app.logging.PerfLogger;
import app.metrics.ImpressionEvent;
import app.metrics.ProcessState;
import app.metrics.TraceRecord;
import app.params.ParamChecks;
import app.proto.ProtoMessage;
import app.results.ResultSupplier;
import app.state.StateChecks;
import app.callbacks.TaskRunner;
import app.tasks.TaskRunnerWrapper;
import app.timing.TimePoint;

/**
 * Runs one of several small actions chosen by kind, using target and a second argument, scope. The
 * types of both are fixed per kind. Any kind above 18 falls to the gauge branch.
 */
public final class DispatchRunnable implements Runnable{
    public final int kind;
    public final Object target;
    public final Object scope;

    public DispatchRunnable(Object target, int kind, Object scope) {
        this.kind = kind;
        this.target = target;
        this.scope = scope;
    }

    @Override
    public final void run() {
        switch (this.kind){
            case 0: {
                BaseHandler handler = (BaseHandler)this.target;
                handler.dispatch((BillingRepository) this.scope);
                break;
            }
            case 1: {
                CaptureController controller = (CaptureController) this.target;
                List captureConfigs = (List)this.scope;
                controller.getClass();

                // The counter is released in finally, so it is freed even when submitRequests
                // throws.
                try {
                    controller.submitRequests(captureConfigs);
                } finally {
                    controller.pendingCounter.release();
                }
                break;
            }
            case 2: {
                androidx.camera.core.j_2 imageCache = (androidx.camera.core.j_2) this.target;
                ResultHolder.Listener result = (ResultHolder.Listener) this.scope;
                imageCache.getClass();
                result.onResult(imageCache);
                break;
            }
            case 3: {
                CaptureSessionHolder cs = (CaptureSessionHolder)this.target;
                CaptureResultInfo metaData = (CaptureResultInfo)this.scope;
                CaptureResultFuture owner = (CaptureResultFuture) cs.callback;
                owner.getClass();
                // Must run on the main thread. A future that has already completed ignores
                // repeated final results.
                BillingRepository.checkMainThread();
	            if (!owner.completed) {
                    boolean captured = owner.captureFuture.isDone();
                    // The image must have been delivered before the final result; otherwise the
                    // check fails.
                    StateChecks.check("onImageCaptured() must be called before onFinalResult()", captured);
                    owner.finish();
		            BillingRepository.checkMainThread();
		            ImageSaver saver = owner.imageSaver;
                    // The saver's callback is invoked on its own executor through kind 4.
                    saver.executor().execute(new DispatchRunnable(saver, 4, metaData));
		        }
                break;
            }
            case 4: {
                ImageSaver saver = (ImageSaver)this.target;
                CaptureResultInfo info = (CaptureResultInfo)this.scope;
                androidx.camera.core.f.k_2 imageCallback = saver.imageCallback();
                boolean hasErrorCallback = false;
                boolean hasImageCallback = imageCallback != null;
                if (saver.errorCallback() != null) {
                    hasErrorCallback = true;
                }
                // Exactly one of the image callback and the error callback may be set. Both or
                // neither throws IllegalStateException.
                if (hasImageCallback && !hasErrorCallback) {
                    imageCallback = saver.imageCallback();
                    Objects.requireNonNull(imageCallback);
                    imageCallback.b(info);
                } else {
                    if (!hasErrorCallback || hasImageCallback) {
                        throw new IllegalStateException("One and only one callback is allowed.");
                    }
                    androidx.camera.core.f.l_2 errorCallback = saver.errorCallback();
                    Objects.requireNonNull(errorCallback);
                    errorCallback.b(info);
                }
                break;
            }
            case 5: {
                LifecycleObserverHolder holder = (LifecycleObserverHolder)this.target;
                LifecycleObserverHolder.ObserverWrapper observer = (LifecycleObserverHolder.ObserverWrapper)this.scope;
                holder.liveData.removeObserver(observer);
                break;
            }
            case 6: {
                PreviewView.d_2 listener = (PreviewView.d_2)this.target;
				SurfaceTexture texture = (SurfaceTexture)this.scope;
				long timeStamp = texture.getTimestamp();
                listener.a();
				break;
            }
			case 7: {
                FragmentRules.ViolationPolicy policy = (FragmentRules.ViolationPolicy)this.target;
                FragmentException violation = (FragmentException)this.scope;
                FragmentRules.ViolationPolicy defaultPolicy = FragmentRules.defaultPolicy;
                ParamChecks.checkNotNull(policy, "$policy");
                ParamChecks.checkNotNull(violation, "$violation");
                policy.getClass();
                throw null;
            }
            case 8:
                com.applovin.exoplayer2.b.g_2.a_2.i((com.applovin.exoplayer2.b.g_2.a_2)this.target,
                        (com.applovin.exoplayer2.c.e_2)this.scope);
                break;
            case 9:
                com.applovin.impl.adview.l_2.b((com.applovin.impl.adview.l_2)this.target, (ComponentName)this.scope);
                break;
            case 10:
                com.applovin.impl.sdk.n_2.f((com.applovin.impl.sdk.n_2)this.target, (String)this.scope);
                break;
            case 11:
                com.applovin.impl.sdk.n_2.a((com.applovin.impl.sdk.n_2)this.target,
                        (AppLovinSdk.SdkInitializationListener)this.scope);
                break;
            case 12:
                com.applovin.impl.sdk.u_2.a((com.applovin.impl.sdk.u_2)this.target, (Long)this.scope);
                break;
            case 13: {
                MonthlyOfferPurchaseManager offerManager = (MonthlyOfferPurchaseManager) this.target;
                ProductDetails productDetails = (ProductDetails) this.scope;
                ParamChecks.checkNotNull(offerManager, "this$0");
                MonthlyOfferPurchaseManager.MonthlyOfferPurchaseListener offerListener = offerManager.listener;
                if (offerListener != null) {
                    offerListener.onProductDetailsReady(productDetails);
                    break;
                }
                break;
            }
            case 14: {
                WeeklyLimitedPurchaseManager manager = (WeeklyLimitedPurchaseManager) this.target;
                ProductDetails productDetails_2 = (ProductDetails) this.scope;
                ParamChecks.checkNotNull(manager, "this$0");
                WeeklyLimitedPurchaseManager.WeeklyLimitedPurchaseListener purchaseListener = manager.listener;
                if (purchaseListener != null) {
                    purchaseListener.onProductDetails(productDetails_2);
                    break;
                }
                break;
            }
            case 15: {
                Map.Entry entry = (Map.Entry) this.target;
                Event event = (Event) this.scope;
                ((EventListener) entry.getKey()).onEvent(event);
                break;
            }
            case 16: {
                Runnable runnable = (Runnable) this.target;
                TaskRunner.Callback callback = (TaskRunner.Callback) this.scope;
                try {
                    // An Exception from the task is passed to the owner's onError instead of
                    // propagating. Errors are not caught, and callback must be a
                    // TaskRunnerWrapper.
                    runnable.run();
                } catch (Exception e) {
                    ((TaskRunnerWrapper) callback).owner.onError(e);
                }
                break;
            }
            case 17: {
                ResultSupplier mResult = (ResultSupplier) this.target;
                TaskCompletionSource<Object> source = (TaskCompletionSource) this.scope;
                mResult.getClass();
                try {
                    // A failure in the supplier fails the task through setException instead of
                    // throwing out of run().
                    source.setResult(mResult.get());
                } catch (Exception e) {
                    source.setException(e);
                }
                break;
            }
            case 18: {
                AppStartTrace appStartTrace = (AppStartTrace) this.target;
                ProtoMessage.Builder createTraceEventBuilder = (TraceRecord.Builder) this.scope;
                // The trace record is built only here, at dispatch time, and then logged.
                appStartTrace.b.log((TraceRecord) createTraceEventBuilder.build(), ProcessState.FOREGROUND_BACKGROUND);
                break;
            }
            default: {
                ImpressionEvent impressionEvent;
                GaugeCollector gaugeCollector = (GaugeCollector)this.target;
                TimePoint time = (TimePoint)this.scope;
                PerfLogger logger = GaugeCollector.logger;
                impressionEvent = gaugeCollector.collect(time);
                // A null event from collect() adds nothing.
                if (impressionEvent != null) {
	                gaugeCollector.events.add(impressionEvent);
                }
            }
        }
    }
}
