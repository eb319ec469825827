/*
 * Packs a receiver, an int selector and one argument into a Runnable so the work can be posted and
 * run later; run() casts both objects to whatever the chosen case expects. Case 0 detaches use
 * cases from a capture controller and, when none stay attached, resets the session and drives the
 * controller toward its closed state. The other cases forward to session callbacks, observers,
 * image-capture trackers, an item adapter, a pager, a task future, a metric collector or static
 * library helpers. Kinds outside 0 to 20 go to a message handler. The casts are unchecked, so a
 * mismatched kind and argument fail with ClassCastException only when run.
 */
package app.callbacks;

import android.content.Context;
import android.hardware.camera2.CameraCaptureSession;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.applovin.impl.sdk.ad_2;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import adapter.ItemAdapter;
import callbacks.SessionCallbacks;
import cameracore.MessageBuilder;
import cameracore.Observable;
import cameracore.ThreadChecks;
import cameracore.UseCaseRepository;
import collector.MetricCollector;
import databinding.PagerBinding;
import dispatch.Message;
import dispatch.MessageHandler;
import imagecapture.CaptureRequestInfo;
import imagecapture.ImageCapturedHandler;
import imagecapture.RequestTracker;
import imagecapture.TrackerRegistry;
import logging.Logger;
import metrics.Metric;
import model.ItemDetails;
import projection.ProjectionOptions;
import tasks.TaskFuture;
import tracking.StateHolder;
import ui.PagerFragment;
import ui.PagerScreen;
import validation.Checks;

/**
 * Deferred action that runs one of several operations, chosen by {@code kind},
 * on a receiver and a single argument.
 */
public final class CameraDispatchTask implements Runnable {

    /**
     * This object's runtime type must match what the case chosen by kind casts it to.
     */
    public final Object receiver;
    public final Object argument;
    /**
     * Read only in run(); 0 through 20 select dedicated cases, and any other value, negatives
     * included, falls to the default.
     */
    public final int kind;

    public CameraDispatchTask(Object receiver, int kind, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Every case ends in return, so no case falls through into the next.
        switch (kind) {
            case 0: {
                CaptureController captureController = (CaptureController) receiver;
                List<CaptureController.UseCaseEntry> entries = (List<CaptureController.UseCaseEntry>) argument;
                // Only names that were both present and attached are collected, so the log lists
                // just the use cases actually removed.
                ArrayList<String> detachedUseCaseNames = new ArrayList();
                boolean coreCameraUseCaseDetached = false;
                for (CaptureController.UseCaseEntry useCaseEntry : entries) {
                    UseCaseRepository useCaseRepository = captureController.useCaseRepository;
                    // containsKey guards the get, so an unknown name never reaches the cast and
                    // the attached read on a null state.
                    if (useCaseRepository.states.containsKey(useCaseEntry.getName()) &&
                            ((UseCaseRepository.UseCaseState) useCaseRepository.states.get(useCaseEntry.getName())).attached) {
                        UseCaseRepository useCaseRepository2 = captureController.useCaseRepository;
                        // The whole state entry is removed rather than having its attached flag
                        // cleared.
                        useCaseRepository2.states.remove(useCaseEntry.getName());
                        detachedUseCaseNames.add(useCaseEntry.getName());
                        // This is an exact class comparison, so a subclass of that type does not
                        // set the flag.
                        if (useCaseEntry.getType() == androidx.camera.core.k_2.class) {
                            coreCameraUseCaseDetached = true;
                        }
                    }
                }

                // If nothing was detached, the whole block is skipped and the camera is left
                // alone.
                if (!detachedUseCaseNames.isEmpty()) {
                    captureController.log(MessageBuilder.of("Use cases [").append(TextUtils.join(", ", detachedUseCaseNames)).append("] now DETACHED for camera").toString(), null);
                    if (coreCameraUseCaseDetached) {
                        captureController.cameraControl.previewSettings.getClass();
                    }
                    // The session config is recomputed from the remaining use cases before the
                    // active and attached checks below read the repository.
                    captureController.updateControlSessionConfig();
                    // With no active configs the surface state is disabled; otherwise active state
                    // is recomputed from what remains.
                    if (captureController.useCaseRepository.getActiveConfigs().isEmpty()) {
                        captureController.cameraControl.surfaceState.enabled = false;
                    } else {
                        captureController.updateActiveState();
                    }
                    // Once no attached configs remain, control state is cleared, the session is
                    // reset, control is set inactive, and a new session object replaces the old
                    // one before the close sequence.
                    if (captureController.useCaseRepository.getAttachedConfigs().isEmpty()) {
                        captureController.cameraControl.clearState();
                        captureController.resetCaptureSession();
                        captureController.cameraControl.setActive(false);

                        captureController.captureSession = captureController.newCaptureSession();
                        captureController.log("Closing camera.", null);
                        // How the camera is closed depends on the current state
                        int stateIndex = CameraStates.ordinalOf(captureController.state);
                        // Ordinal 1 requires that no device exists and sets state 1. Ordinal 3
                        // sets state 5 and closes the camera directly. Ordinals 2 and 5 cancel any
                        // pending reopen and set state 5. Any other ordinal only logs and returns.
                        if (stateIndex != 1) {
                            if (stateIndex != 2) {
                                if (stateIndex != 3) {
                                    if (stateIndex != 5) {
                                        captureController.log(MessageBuilder.of("close() ignored due to being in state: ").append(androidx.activity.e_2.s(captureController.state)).toString(), null);
                                        return;
                                    }
                                } else {
                                    captureController.setState(5);
                                    captureController.closeCamera();
                                    return;
                                }
                            }
                            // finishClose runs here only when a scheduled reopen was actually
                            // cancelled; otherwise state just becomes 5.
                            boolean reopenCancelled = captureController.reopenScheduler.cancel();
                            captureController.setState(5);
                            if (reopenCancelled) {
                                // Closing must already be complete before finishClose runs, or
                                // checkState fails.
                                Checks.checkState(null, captureController.isClosingComplete());
                                captureController.finishClose();
                            }
                        } else {
                            // In this state no camera device may exist yet, so checkState fails if
                            // one is present.
                            Checks.checkState(null, captureController.cameraDevice == null);
                            captureController.setState(1);
                        }
                    } else {
                        // Some use cases are still attached, so the session config is refreshed
                        // and the session reset; it is reopened only when the raw state value is
                        // 4.
                        captureController.updateCaptureSessionConfig();
                        captureController.resetCaptureSession();
                        if (captureController.state == 4) {
                            captureController.openCaptureSession();
                        }
                    }
                }
                return;
            }
            case 1: {
                SessionCallbackHolder callbackHolder = (SessionCallbackHolder) receiver;
                SessionHandle session = (SessionHandle) argument;
                // With no callback set, this throws NullPointerException rather than skipping the
                // notification.
                Objects.requireNonNull(callbackHolder.callback);
                callbackHolder.callback.onSessionFinished(session);
                return;
            }
            case 2: {
                SessionCallbacks.StateCallbackWrapper wrapper = (SessionCallbacks.StateCallbackWrapper) receiver;
                CameraCaptureSession session = (CameraCaptureSession) argument;
                // Forwards the ready notification unchanged to the wrapped delegate.
                wrapper.delegate.onReady(session);
                return;
            }
            case 3: {
                StateHolder stateHolder = (StateHolder) receiver;
                Observable.Observer observer = (Observable.Observer) argument;
                // The observer receives the state holder itself as its update.
                observer.onUpdate(stateHolder);
                return;
            }
            case 4: {
                ((androidx.camera.core.o_2.e_2) receiver).a((androidx.camera.core.o_2.d_2) argument);
                return;
            }
            case 5: {
                ImageCapturedHandler capturedHandler = (ImageCapturedHandler) receiver;
                androidx.camera.core.f.n_2 image = (androidx.camera.core.f.n_2) argument;
                RequestTracker tracker = (RequestTracker) capturedHandler.tracker;
                ThreadChecks.check();
                // An aborted tracker drops the image with no result dispatched.
                if (!tracker.aborted) {
                    // The capture future must already be done, which enforces the order stated in
                    // the message.
                    Checks.checkState("onImageCaptured() must be called before onFinalResult()", tracker.captureFuture.isDone());
                    // The result is marked received before dispatch, and dispatch happens on the
                    // request's own executor through a ResultDispatchTask of kind 2.
                    tracker.markResultReceived();
                    CaptureRequestInfo request = tracker.request;
                    request.getExecutor().execute(new ResultDispatchTask(request, 2, image));
                }
                return;
            }
            case 6: {
                TrackerRegistry registry = (TrackerRegistry) receiver;
                RequestTracker tracker = (RequestTracker) argument;
                // Drops the tracker from the registry's collection.
                registry.trackers.remove(tracker);
                return;
            }
            // Cases 7 through 16 only cast both objects and pass them to static library helpers,
            // with no logic of their own here.
            case 7: {
                com.applovin.exoplayer2.b.g_2.a_2.f((com.applovin.exoplayer2.b.g_2.a_2) receiver,
                        (com.applovin.exoplayer2.c.e_2) argument);
                return;
            }
            case 8: {
                com.applovin.exoplayer2.d.g_2.a_2.e((com.applovin.exoplayer2.d.g_2.a_2) receiver,
                        (com.applovin.exoplayer2.d.g_2) argument);
                return;
            }
            case 9: {
                com.applovin.impl.adview.activity.b.a_2.h((com.applovin.impl.adview.p_2) receiver, (Runnable) argument);
                return;
            }
            case 10: {
                com.applovin.impl.mediation.debugger.ui.b.a_2.b((com.applovin.impl.mediation.debugger.ui.b.a_2) receiver,
                        (Context) argument);
                return;
            }
            case 11: {
                com.applovin.impl.sdk.a.b_2.c((com.applovin.impl.sdk.a.b_2) receiver, (WebView) argument);
                return;
            }
            case 12: {
                ad_2.b((ad_2) receiver, (WeakReference) argument);
                return;
            }
            case 13: {
                com.applovin.impl.sdk.j_2.i((com.applovin.impl.sdk.j_2) receiver, (View) argument);
                return;
            }
            case 14: {
                com.applovin.impl.sdk.utils.f.a((com.applovin.impl.sdk.utils.f) receiver, (Runnable) argument);
                return;
            }
            case 15: {
                com.applovin.impl.sdk.utils.l_2.e((AppLovinAdDisplayListener) receiver, (AppLovinAd) argument);
                return;
            }
            case 16: {
                com.applovin.impl.sdk.utils.t_2.j((Context) receiver, (String) argument);
                return;
            }
            case 17: {
                ItemAdapter adapter = (ItemAdapter) receiver;
                ItemDetails details = (ItemDetails) argument;
                ItemAdapter.Listener listener = adapter.listener;
                // A null listener means the selection is ignored.
                if (listener != null) {
                    listener.onItemSelected(details);
                }
                return;
            }
            case 18: {
                PagerBinding binding = (PagerBinding) receiver;
                PagerScreen screen = (PagerScreen) argument;
                int pageCount = PagerFragment.pageCount;
                // Moves the pager to the page index held by the screen.
                binding.pager.setCurrentItem(screen.currentPage);
                return;
            }
            case 19: {
                Runnable task = (Runnable) receiver;
                TaskFuture.Callback callback = (TaskFuture.Callback) argument;
                // Any Exception from the task fails the future with that exception; an Error is
                // not caught and leaves the future neither completed nor failed.
                try {
                    task.run();
                    ((TaskFuture.CallbackImpl) callback).future.complete(null);
                } catch (Exception e) {
                    ((TaskFuture.CallbackImpl) callback).future.fail(e);
                }
                return;
            }
            case 20: {
                MetricCollector metricCollector = (MetricCollector) receiver;
                ProjectionOptions projectionOptions = (ProjectionOptions) argument;
                Logger logger = MetricCollector.logger;
                // toMetric may return null, and only non-null metrics are added to pending.
                Metric metric = metricCollector.toMetric(projectionOptions);
                if (metric != null) {
                    metricCollector.pending.add(metric);
                    return;
                }
                return;
            }
            // Any kind without its own case, including negatives, is handed to the message
            // handler.
            default: {
                ((MessageHandler) receiver).handle((Message) argument);
            }
        }
    }
}
