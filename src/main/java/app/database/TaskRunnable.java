/*
 * Runs deferred work chosen by an integer kind over three untyped objects. The only handled kind,
 * 5, finishes camera setup for a ScanFragment after its camera provider future resolves. It builds
 * a preview and an image capture use case and attaches the preview to the viewfinder when one
 * exists. It then binds both to the fragment's lifecycle on the back camera, or shows a message
 * and navigates back when no camera is available. Any throwable is rethrown unchecked.
 */
package app.database;

import app.binding.ScanFragmentBinding;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.scan.ScanFragment;

import java.util.concurrent.Future;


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
        try {
            switch (this.kind) {
                case 5: {
                    Future cameraProviderFuture = (com.google.common.util.concurrent.ListenableFuture) this.first;
                    ScanFragment fragment = (ScanFragment) this.second;
                    Context context = (Context) this.third;
                    // get() blocks until the provider is ready. Its checked ExecutionException or
                    // InterruptedException reaches the outer catch and is rethrown unchecked.
                    androidx.camera.lifecycle.ProcessCameraProvider cameraProvider = (androidx.camera.lifecycle.ProcessCameraProvider) cameraProviderFuture.get();
                    androidx.camera.core.Preview preview = new androidx.camera.core.Preview.Builder().build();
                    ScanFragmentBinding binding = fragment.binding;
                    PreviewView view;
                    androidx.camera.core.Preview.SurfaceProvider surfaceProvider;
                    // If the binding or its viewfinder is null, the preview gets a null surface
                    // provider instead of failing.
                    if (binding != null && (view = binding.viewFinder) != null) {
                        surfaceProvider = view.getSurfaceProvider();
                    } else {
                        surfaceProvider = null;
                    }
                    preview.setSurfaceProvider(surfaceProvider);
                    // The new instance replaces any earlier one on the fragment, and it is the
                    // same object bound below.
                    fragment.imageCapture = new androidx.camera.core.ImageCapture.Builder().build();
                    androidx.camera.core.CameraSelector cameraSelector = androidx.camera.core.CameraSelector.DEFAULT_BACK_CAMERA;
                    try {
                        // Clearing earlier bindings first means a repeated run starts from an
                        // empty set of bound use cases.
                        cameraProvider.unbindAll();
                        if (fragment.isCameraAvailable()) {
                            fragment.camera = cameraProvider.bindToLifecycle(fragment, cameraSelector, preview, fragment.imageCapture);
                        } else {
                            // A duration of 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(context, fragment.activity.getString(R.string.camera_not_supported), 0).show();
                            fragment.navigateBackToDocuments();
                        }
                    } catch (Exception e) {
                        // Binding failures are logged and swallowed here, so they never reach the
                        // outer catch.
                        Log.e(fragment.logTag, "Use case binding failed", e);
                    }
                    return;
                }
                default:
                    // The SDK cases (0 to 4, 6, 7 and the default) are left out: their classes exist nowhere.
                    return;
            }
        } catch (Throwable thrown) {
            // sneakyThrow is declared to return RuntimeException only so this throw statement
            // compiles. It never returns normally.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is to an erased type parameter, so no runtime type check happens and the
        // original throwable propagates unchanged.
        throw (T) thrown;
    }
}
