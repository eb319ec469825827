/*
 * Runnable that carries a tag and two untyped slots; run casts target and argument to the types
 * that the tag implies. Tag 16 forwards product details to a weekly purchase manager's listener,
 * tag 17 moves a premium sheet's pager to a dialog's current index, and tag 18 binds a CameraX
 * preview and image capture to a fragment, or leaves the screen when no camera is available. Any
 * other tag does nothing. Checked exceptions thrown during run are rethrown unchanged through
 * sneakyThrow.
 */
package app.callbacks;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.os.StrictMode;
import android.util.Log;
import android.view.Surface;
import android.widget.Toast;

import androidx.camera.view.PreviewView;

import com.android.billingclient.api.ProductDetails;
import app.billing3.WeeklyPurchaseManager;
import app.binding.BottomSheetPremiumBinding;
import app.binding.ScanFragmentBinding;
import app.premium.ui.AutoScrollTimerTask;
import app.premium.ui.OptionsDialog;
import androidx.camera.core.CameraSelector;
import com.google.common.util.concurrent.ListenableFuture;
import kotlin.jvm.internal.Intrinsics;
import androidx.navigation.NavDestination;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.retake.RetakeFragmentIdCard;

import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import androidx.navigation.fragment.NavHostFragment;

// Runs one of several deferred actions, chosen by switchTag, on target and argument.
public final class TaskRunner implements Runnable {
    /**
     * Selects the branch in run, which decides what target and argument must be.
     */
    public final int switchTag;
    public final Object target;
    public final Object argument;

    public TaskRunner(Object target, int switchTag, Object argument) {
        this.switchTag = switchTag;
        this.target = target;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        try {
            switch (switchTag) {
                case 16: {
                    WeeklyPurchaseManager manager = (WeeklyPurchaseManager) this.target;
                    // May be null when the product-details answer had no matching id. The listener
                    // is called with it anyway.
                    ProductDetails productDetails = (ProductDetails) this.argument;
                    Intrinsics.checkNotNullParameter(manager, "this$0");
                    WeeklyPurchaseManager.WeeklyPurchaseListener listener = manager.listener;
                    // The listener is optional, so a manager without one takes no action.
                    if (listener != null) {
                        listener.onMonthlyPremiumTrialProductDetails(productDetails);
                    }
                    return;
                }
                case 17: {
                    BottomSheetPremiumBinding binding = (BottomSheetPremiumBinding) this.target;
                    OptionsDialog task = (OptionsDialog) this.argument;
                    int index = OptionsDialog.DEFAULT_INDEX;
                    Intrinsics.checkNotNullParameter(binding, "$binding");
                    Intrinsics.checkNotNullParameter(task, "this$0");
                    // The pager jumps to whatever index the dialog holds at the time this runs,
                    // not when the runner was created.
                    binding.topViewPager.setCurrentItem(task.currentIndex);
                    return;
                }
                case 18: {
                    Future cameraProviderFuture = (ListenableFuture) this.target;
                    RetakeFragmentIdCard fragment = (RetakeFragmentIdCard) this.argument;
                    Intrinsics.checkNotNullParameter(cameraProviderFuture, "$cameraProviderFuture");
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    // get() blocks until the provider is ready. Its failures fall outside the
                    // inner try, so they escape through sneakyThrow.
                    Object providerResult = cameraProviderFuture.get();
                    Intrinsics.checkNotNullExpressionValue(providerResult, "cameraProviderFuture.get()");
                    androidx.camera.lifecycle.ProcessCameraProvider cameraProvider = (androidx.camera.lifecycle.ProcessCameraProvider) providerResult;
                    androidx.camera.core.Preview preview = new androidx.camera.core.Preview.Builder().build();
                    ScanFragmentBinding binding = fragment.binding;
                    PreviewView view;
                    androidx.camera.core.Preview.SurfaceProvider surfaceProvider;
                    // With no binding or no viewfinder, the preview gets a null surface provider
                    // and shows nothing.
                    if (binding != null && (view = binding.viewFinder) != null) {
                        surfaceProvider = view.getSurfaceProvider();
                    } else {
                        surfaceProvider = null;
                    }
                    preview.setSurfaceProvider(surfaceProvider);
                    // A new ImageCapture is stored on the fragment on each run, and the same
                    // object is then bound below.
                    fragment.camera = new androidx.camera.core.ImageCapture.Builder().build();
                    CameraSelector cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA;
                    Intrinsics.checkNotNullExpressionValue(cameraSelector, "DEFAULT_BACK_CAMERA");
                    try {
                        // Earlier bindings on this provider are cleared first, so a repeated run
                        // binds a fresh set of use cases.
                        cameraProvider.unbindAll();
                        // Only when a camera is available are the preview and capture bound to the
                        // fragment's lifecycle, and the result is kept as cameraController.
                        if (fragment.isCameraAvailable()) {
                            fragment.cameraController = cameraProvider.bindToLifecycle(fragment, cameraSelector, preview, fragment.camera);
                        } else {
                            Context activity = fragment.activity;
                            if (activity == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activity");
                                throw null;
                            }
                            // Duration 0 is Toast.LENGTH_SHORT.
                            Toast.makeText(activity, activity.getString(R.string.camera_not_supported), 0).show();
                            try {
                                NavDestination current = NavHostFragment.findNavController(fragment).getCurrentDestination();
                                // Pops only when this screen is the current destination and the
                                // fragment is attached, so a late run does not pop a different
                                // screen.
                                if (current != null && current.getId() == R.id.retakeFragmentIdCard && fragment.isAdded()) {
                                    NavHostFragment.findNavController(fragment).popBackStack();
                                }
                            } catch (Exception e) {
                                // Navigation failures are printed and not rethrown, so the toast
                                // still counts as the only feedback.
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        // Binding failures are logged under the fragment's tag. The fragment stays
                        // on screen without a bound camera.
                        Log.e(fragment.logTag, "Use case binding failed", e);
                    }
                    return;
                }
            }
        } catch (Throwable throwable) {
            // Catches every Throwable, checked ones from get() included, and rethrows it unchanged
            // so run keeps its plain Runnable signature.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * The cast to T is erased, so the original throwable is thrown as-is with no wrapping. The
     * RuntimeException return type exists only to let callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable throwable) throws T {
        throw (T) throwable;
    }
}
