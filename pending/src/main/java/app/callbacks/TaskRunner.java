package app.callbacks;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.StrictMode;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import androidx.camera.core.f$c;
import androidx.camera.view.PreviewView;
import androidx.camera.view.PreviewView$a;

import com.android.billingclient.api.ProductDetails;
import app.billing3.WeeklyPurchaseManager;
import app.binding.BottomSheetPremiumBinding;
import app.binding.ScanFragmentBinding;
import app.premium.ui.AutoScrollTimerTask;
import app.premium.ui.OptionsDialog;
import androidx.camera.core.CameraSelector;
import capture.CaptureException;
import com.google.common.util.concurrent.ListenableFuture;
import dispatch.Event;
import dispatch.EventHandler;
import executors.CustomThreadFactory;
import executors.DelegatingScheduledFuture;
import executors.DelegatingScheduledFuture$CompleterImpl;
import fonts.FontResources;
import internal.DeviceCallbacks;
import internal.SessionCallbacks;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavDestination;
import androidx.camera.core.impl.utils.executor.CameraXExecutors;
import perflogging.AndroidLogger;
import perftransport.PendingEvent;
import perftransport.TransportManager;
import processing.ProcessingNode;
import processing.ProcessingRequest;
import util.Consumer;

import com.applovin.impl.sdk.aa_2;
import com.applovin.mediation.adapters.AppLovinAdapterAdViewListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import androidx.navigation.fragment.NavHostFragment;

// Runs one of several deferred actions, chosen by switchTag, on target and argument.
public final class TaskRunner implements Runnable {
    /**
     * Selects the action in run(). Each case casts target and argument to its own types, so a
     * mismatched pair fails with ClassCastException.
     */
    public final int switchTag;
    public final Object target;
    public final Object argument;

    public TaskRunner(Object target, int switchTag, Object argument) {
        this.switchTag = switchTag;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Any Throwable, checked ones included, is rethrown unchanged through sneakyThrow rather than
     * wrapped.
     */
    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (switchTag) {
                case 0: {
                    CameraListener initialCamera = (CameraListener) this.target;
                    CameraResult cameraResult = (CameraResult) this.argument;
                    SessionRepository repository = initialCamera.repository;
                    // The session is removed from both the opening and closing collections under
                    // the repository lock before any callback runs, so callbacks see it already
                    // untracked.
                    synchronized (repository.lock) {
                        repository.openingSessions.remove(initialCamera);
                        repository.closingSessions.remove(initialCamera);
                    }
                    initialCamera.onSessionFinished(cameraResult);
                    // If no state callback is set, this throws NullPointerException after
                    // onSessionFinished has already run.
                    Objects.requireNonNull(initialCamera.stateCallback);
                    initialCamera.stateCallback.onClosed(cameraResult);
                    return;
                }
                case 1: {
                    final SessionCallbacks.Adapter androidExecutor = (SessionCallbacks.Adapter) this.target;
                    CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) this.argument;
                    androidExecutor.callback.onActive(cameraCaptureSession);
                    return;
                }
                case 2: {
                    final DeviceCallbacks.Wrapper androidExecutor2 = (DeviceCallbacks.Wrapper) this.target;
                    CameraDevice device = (CameraDevice) this.argument;
                    androidExecutor2.callback.onOpened(device);
                    return;
                }
                case 3: {
                    androidx.camera.core.i_2.a_2 taskCompletionSource = ((androidx.camera.core.i_2) this.target).f;
                    androidx.camera.core.f.n_2 successfulResult = new androidx.camera.core.f.n_2();
                    ((f$c) taskCompletionSource).val$a.a(successfulResult);
                    return;
                }
                case 4: {
                    Consumer consumer = (Consumer) this.target;
                    Surface surface = (Surface) this.argument;
                    androidx.camera.core.b_2 surfaceResult = new androidx.camera.core.b_2(3, surface);
                    consumer.accept(surfaceResult);
                    return;
                }
                case 5: {
                    ProcessingNode processingNode = (ProcessingNode) this.target;
                    ProcessingNode.InputPacket inputPacket = (ProcessingNode.InputPacket) this.argument;
                    processingNode.getClass();
                    ProcessingRequest result = inputPacket.getProcessingRequest();
                    try {
                        // Without output file options the capture is processed in memory;
                        // otherwise it is saved to disk.
                        boolean hasInputRequest = inputPacket.getProcessingRequest().outputFileOptions == null;
                        if (hasInputRequest) {
                            androidx.camera.core.h_2 image = processingNode.processInMemoryCapture(inputPacket);
                            // Results and errors are all delivered on the main thread executor.
                            CameraXExecutors.mainThreadExecutor().execute(new TabTickRunnableB(result, 4, image));
                            return;
                        }
                        androidx.camera.core.f.n_2 outputResults = processingNode.processOnDiskCapture(inputPacket);
                        CameraXExecutors.mainThreadExecutor().execute(new CameraDispatchTask(result, 5, outputResults));
                        return;
                    } catch (CaptureException e) {
                        CameraXExecutors.mainThreadExecutor().execute(new DispatchRunnable(result, 3, e));
                        return;
                    } catch (OutOfMemoryError error) {
                        CaptureException exception = new CaptureException(0, "Processing failed due to low memory.", error);
                        CameraXExecutors.mainThreadExecutor().execute(new DispatchRunnable(result, 3, exception));
                        return;
                    } catch (RuntimeException e) {
                        CaptureException exception2 = new CaptureException(0, "Processing failed.", e);
                        CameraXExecutors.mainThreadExecutor().execute(new DispatchRunnable(result, 3, exception2));
                        return;
                    }
                }
                case 6:
                    androidx.activity.e_2.k(this.target);
                    throw null;
                case 7: {
                    PreviewView$a provider = (PreviewView$a) this.target;
                    androidx.camera.core.o_2 request = (androidx.camera.core.o_2) this.argument;
                    PreviewView previewView = provider.this$0;
                    previewView.k.a(request);
                    return;
                }
                case 8:
                    ((FontResources.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                    return;
                case 9:
                    com.applovin.exoplayer2.b.g_2.a_2.a((com.applovin.exoplayer2.b.g_2.a_2) this.target, (Exception) this.argument);
                    return;
                case 10:
                    com.applovin.exoplayer2.m.n_2.a_2.c((com.applovin.exoplayer2.m.n_2.a_2) this.target,
                            (com.applovin.exoplayer2.c.e_2) this.argument);
                    return;
                case 11:
                    com.applovin.impl.adview.activity.b.a_2.d((com.applovin.impl.adview.p_2) this.target, (Runnable) this.argument);
                    return;
                case 12:
                    aa_2.a((aa_2) this.target, (String) this.argument);
                    return;
                case 13:
                    com.applovin.impl.sdk.utils.l_2.R((AppLovinPostbackListener) this.target, (String) this.argument);
                    return;
                case 14:
                    com.applovin.impl.sdk.utils.l_2.t((AppLovinAdDisplayListener) this.target, (String) this.argument);
                    return;
                case 15:
                    AppLovinAdapterAdViewListener.a((AppLovinAdapterAdViewListener) this.target, (AppLovinAd) this.argument);
                    return;
                case 16: {
                    WeeklyPurchaseManager manager = (WeeklyPurchaseManager) this.target;
                    ProductDetails productDetails = (ProductDetails) this.argument;
                    Intrinsics.checkNotNullParameter(manager, "this$0");
                    WeeklyPurchaseManager.ProductListener listener = manager.listener;
                    // With no listener set, the loaded product is dropped.
                    if (listener != null) {
                        listener.onProductLoaded(productDetails);
                    }
                    return;
                }
                case 17: {
                    BottomSheetPremiumBinding binding = (BottomSheetPremiumBinding) this.target;
                    AutoScrollTimerTask task = (AutoScrollTimerTask) this.argument;
                    int index = OptionsDialog.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(binding, "$binding");
                    Intrinsics.checkNotNullParameter(task, "this$0");
                    binding.viewPager.setCurrentItem(task.currentPage);
                    return;
                }
                case 18: {
                    Future cameraProviderFuture = (ListenableFuture) this.target;
                    RetakeFragmentIdCard fragment = (RetakeFragmentIdCard) this.argument;
                    int flag = RetakeFragmentIdCard.FLAG;
                    Intrinsics.checkNotNullParameter(cameraProviderFuture, "$cameraProviderFuture");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // get() blocks until the provider future completes. Its failure escapes run
                    // through sneakyThrow, because it is outside the inner try.
                    Object providerResult = cameraProviderFuture.get();
                    Intrinsics.checkNotNullExpressionValue(providerResult, "cameraProviderFuture.get()");
                    androidx.camera.lifecycle.ProcessCameraProvider cameraProvider = (androidx.camera.lifecycle.ProcessCameraProvider) providerResult;
                    androidx.camera.core.Preview preview = new androidx.camera.core.Preview.Builder().build();
                    ScanFragmentBinding binding = fragment.binding;
                    PreviewView view;
                    androidx.camera.core.Preview.SurfaceProvider surfaceProvider;
                    // A missing binding or preview view gives the preview a null surface provider.
                    if (binding != null && (view = binding.previewView) != null) {
                        surfaceProvider = view.getSurfaceProvider();
                    } else {
                        surfaceProvider = null;
                    }
                    preview.setSurfaceProvider(surfaceProvider);
                    fragment.imageCapture = new androidx.camera.core.ImageCapture.Builder().build();
                    CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                    Intrinsics.checkNotNullExpressionValue(cameraSelector, "DEFAULT_BACK_CAMERA");
                    try {
                        cameraProvider.unbindAll();
                        if (fragment.isCameraAvailable()) {
                            fragment.camera = cameraProvider.bindToLifecycle(fragment, cameraSelector, preview, fragment.imageCapture);
                        } else {
                            Context activity = fragment.activity;
                            if (activity == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                            Toast.makeText(activity, activity.getString(R.string.camera_not_supported), 0).show();
                            try {
                                NavDestination current = NavHostFragment.findNavController(fragment).getCurrentDestination();
                                // Back is popped only while this fragment is the current
                                // destination and canNavigateBack allows it, so a repeated run
                                // cannot pop another screen.
                                if (current != null && current.getId() == R.id.retakeFragmentIdCard && fragment.canNavigateBack()) {
                                    NavHostFragment.findNavController(fragment).popBackStack();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // Binding failures are logged, not rethrown.
                        Log.e(fragment.logTag, "Use case binding failed", e);
                    }
                    return;
                }
                case 19: {
                    CustomThreadFactory factory = (CustomThreadFactory) this.target;
                    Runnable runnable = (Runnable) this.argument;
                    // The priority and the StrictMode policy stay on the thread after the task
                    // returns. A null policy leaves the thread's current one in place.
                    android.os.Process.setThreadPriority(factory.priority);
                    StrictMode.ThreadPolicy threadPolicy = factory.threadPolicy;
                    if (threadPolicy != null) {
                        StrictMode.setThreadPolicy(threadPolicy);
                    }
                    runnable.run();
                    return;
                }
                case 20: {
                    Callable callable = (Callable) this.target;
                    DelegatingScheduledFuture.Completer completer = (DelegatingScheduledFuture.Completer) this.argument;
                    // The callable's value or its Exception completes the delegating future.
                    // Errors are not caught here and propagate out of run.
                    try {
                        Object value = callable.call();
                        ((DelegatingScheduledFuture$CompleterImpl) completer).this$0.set(value);
                    } catch (Exception e) {
                        ((DelegatingScheduledFuture$CompleterImpl) completer).this$0.setException(e);
                    }
                    return;
                }
                case 21: {
                    TransportManager manager = (TransportManager) this.target;
                    PendingEvent event = (PendingEvent) this.argument;
                    AndroidLogger logger = TransportManager.logger;
                    manager.getClass();
                    // syncLog runs on the thread executing this runnable.
                    manager.syncLog(event.metricBuilder, event.appState);
                    return;
                }
                // Every tag outside 0 to 21, negatives included, dispatches to an EventHandler.
                default:
                    ((EventHandler) this.target).handle((Event) this.argument);
                    return;
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Erasure lets a checked Throwable escape without being declared. This never returns; the
     * return type only lets callers write "throw sneakyThrow(...)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        throw (T) throwable;
    }
}
