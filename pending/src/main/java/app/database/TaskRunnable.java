package app.database;

import app.binding.ScanFragmentBinding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.impl.sdk.AppLovinAdServiceImpl;
import com.applovin.impl.sdk.AppLovinError;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinUserService;
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.scan.ScanFragment;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;

import app.callbacks.DelegatedRunnable;
import app.callbacks.MonthlyLimitedAckCallback;

/**
 * Picks one call by kind, like DispatchRunnable. The casts in each case are the contract for what
 * callers must pass as first, second and third.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public TaskRunnable(Object obj, Object obj2, Object obj3, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void run() {
        // Checked exceptions from the blocking future and from callable.call are caught below and
        // rethrown unchanged, since run cannot declare them.
        try {
            switch (this.kind) {
                case 0:
                    // always ends in a NullPointerException
                    throw null;
                case 1:
                    com.applovin.impl.mediation.g_2.o((com.applovin.impl.mediation.g_2) this.first,
                            (MaxAdapterResponseParameters) this.second, (Activity) this.third);
                    return;
                case 2:
                    AppLovinAdServiceImpl.b((AppLovinAdServiceImpl) this.first, (AppLovinError) this.second, (AppLovinAdLoadListener) this.third);
                    return;
                case 3:
                    com.applovin.impl.sdk.m_2.d((com.applovin.impl.sdk.m_2) this.first,
                            (AppLovinUserService.OnConsentDialogDismissListener) this.second, (Activity) this.third);
                    return;
                case 4:
                    com.applovin.impl.sdk.utils.l_2.C((AppLovinAdViewEventListener) this.first, (AppLovinAd) this.second,
                            (AppLovinAdView) this.third);
                    return;
                case 5: {
                    Future cameraProviderFuture = (com.google.common.util.concurrent.ListenableFuture) this.first;
                    ScanFragment fragment = (ScanFragment) this.second;
                    Context context = (Context) this.third;
                    // Blocks until the future completes. ExecutionException or
                    // InterruptedException leaves through the outer catch, not the binding catch
                    // further down.
                    androidx.camera.lifecycle.ProcessCameraProvider cameraProvider = (androidx.camera.lifecycle.ProcessCameraProvider) cameraProviderFuture.get();
                    androidx.camera.core.Preview preview = new androidx.camera.core.Preview.Builder().build();
                    ScanFragmentBinding binding = fragment.binding;
                    PreviewView view;
                    androidx.camera.core.Preview.SurfaceProvider surfaceProvider;
                    // Binding is null once the fragment's view is gone, and then the preview gets
                    // a null surface provider.
                    if (binding != null && (view = binding.viewFinder) != null) {
                        surfaceProvider = view.getSurfaceProvider();
                    } else {
                        surfaceProvider = null;
                    }
                    preview.setSurfaceProvider(surfaceProvider);
                    fragment.imageCapture = new androidx.camera.core.ImageCapture.Builder().build();
                    androidx.camera.core.CameraSelector cameraSelector = androidx.camera.core.CameraSelector.DEFAULT_BACK_CAMERA;
                    try {
                        cameraProvider.unbindAll();
                        if (fragment.isCameraAvailable()) {
                            fragment.camera = cameraProvider.bindToLifecycle(fragment, cameraSelector, preview, fragment.imageCapture);
                        } else {
                            // Duration 0 is Toast.LENGTH_SHORT. In this branch fragment.camera is
                            // left as it was.
                            Toast.makeText(context, fragment.activity.getString(R.string.camera_not_supported), 0).show();
                            fragment.navigateBackToDocuments();
                        }
                    } catch (Exception e) {
                        // Binding failures are only logged, so run still returns normally and no
                        // caller sees the error.
                        Log.e(fragment.logTag, "Use case binding failed", e);
                    }
                    return;
                }
                case 6: {
                    ua.g_2 service = (ua.g_2) this.first;
                    Runnable command = (Runnable) this.second;
                    ua.h_2.b_2 completer = (ua.h_2.b_2) this.third;
                    // Only hands the command to an executor; this run returns before the command
                    // itself runs.
                    service.a.execute(new DelegatedRunnable(command, 19, completer));
                    return;
                }
                case 7:
                    Callable callable = (Callable) this.first;
                    Executor executor = (Executor) this.second;
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.third;
                    // A throwing callable, a null result or a result that is not a Task all end in
                    // setException instead of escaping run.
                    try {
                        ((Task) callable.call()).continueWith(executor, new MonthlyLimitedAckCallback(taskCompletionSource, 14));
                        return;
                    } catch (Exception e) {
                        taskCompletionSource.setException(e);
                        return;
                    }
                default: {
                    xb.i_2 service = (xb.i_2) this.first;
                    Intent intent = (Intent) this.second;
                    TaskCompletionSource completionSource = (TaskCompletionSource) this.third;
                    try {
                        service.c(intent);
                    } finally {
                        // The source is completed even when service.c throws, and that exception
                        // still propagates afterwards.
                        completionSource.setResult(null);
                    }
                    return;
                }
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns; the throw keyword only satisfies the compiler.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as-is, checked or not.
        throw (T) thrown;
    }
}
