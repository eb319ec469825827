/*
 * Handles clicks for three dialogs, chosen by mode; each branch casts fragment and dialog to the
 * types it expects. Mode 0 closes a crop bottom sheet. Mode 1 opens the camera from the dashboard
 * or, without the camera permission, either opens the app's system settings page or launches
 * galleryLauncher with the permission name. Every other mode leaves gallery selection mode and
 * loads retaken images in a coroutine.
 */
package app.crop.coroutines;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;

import app.adapter.GalleryAdapter;
import app.billing3.AppPreferences;
import app.binding.FragmentGalleryBinding;
import app.gallery.retake.MultiRetakeLoader;
import kotlinx.coroutines.BuildersKt;
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.crop.CropFragmentMulti;
import com.selnomex.docscan.ui.dashboard.MainFragment;
import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardMultiFragment;
import kotlinx.coroutines.Dispatchers;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

public final class DialogActionClickListener implements View.OnClickListener {
    public final int mode;
    public final androidx.fragment.app.Fragment fragment;
    /**
     * Typed Object because its meaning depends on mode: a Dialog for modes 0 and 1, a BooleanRef
     * for every other mode.
     */
    public final Object dialog;

    public DialogActionClickListener(androidx.fragment.app.Fragment fragment, Object dialog, int mode) {
        this.mode = mode;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                // These casts throw ClassCastException if the listener was built with a fragment
                // or dialog of the wrong type for its mode.
                CropFragmentMulti fragment = (CropFragmentMulti) this.fragment;
                Dialog dialog = (Dialog) this.dialog;

                int i = CropFragmentMulti.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$bottomSheetDialog");

                // Only while firstLoad is true does the tap call postDelayedReset and close the
                // sheet.
                if (fragment.firstLoad) {
                    fragment.postDelayedReset();
                    dialog.dismiss();
                }
                break;
            }

            case 1: {
                MainFragment fragment = (MainFragment) this.fragment;
                Dialog dialog = (Dialog) this.dialog;

                int i = MainFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(dialog, "$bottomSheetDialog");

                Activity activity = fragment.activity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                // The camera opens at once when the CAMERA permission is already granted.
                boolean hasCamera = fragment.hasPermissions(activity, new String[]{"android.permission.CAMERA"});

                if (hasCamera) {
                    fragment.openCamera();
                } else {
                    Activity activity2 = fragment.activity;
                    if (activity2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }

                    AppPreferences.getInstance(activity2);
                    // The stored CameraPermission flag, false when absent, picks the fallback.
                    // When it is true, a toast explains the need and the app details settings
                    // screen is launched for this package. When it is false, galleryLauncher is
                    // launched with the camera permission name.
                    if (AppPreferences.preferences.getBoolean("CameraPermission", false)) {
                        Context context = fragment.activity;
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }

                        String string = context.getString(R.string.allow_permission_for_access_camera);
                        // A duration of 0 is Toast.LENGTH_SHORT.
                        Toast.makeText(context, string, 0).show();

                        Intent intent = new Intent();
                        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");

                        Context context2 = fragment.activity;
                        if (context2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activity");
                            throw null;
                        }

                        String packageName = context2.getPackageName();
                        // Builds a URI of the form package:<packageName>, which the settings
                        // action uses to choose the app.
                        Uri uri = Uri.fromParts("package", packageName, null);
                        intent.setData(uri);

                        fragment.cameraLauncher.launch(intent);
                    } else {
                        fragment.galleryLauncher.launch("android.permission.CAMERA");
                    }
                }

                // The dialog closes after whichever of the three mode 1 outcomes ran.
                dialog.dismiss();
                break;
            }

            // Acts only while GalleryAdapter.selectionEnabled is true, and clears that static flag
            // first, so further taps do nothing while it stays false.
            default: {
                GalleryRetakeIdCardMultiFragment fragment = (GalleryRetakeIdCardMultiFragment) this.fragment;
                BooleanRef booleanRef = (BooleanRef) this.dialog;

                int i = GalleryRetakeIdCardMultiFragment.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Intrinsics.checkNotNullParameter(booleanRef, "$Done");

                boolean selectionEnabled = GalleryAdapter.selectionEnabled;
                if (selectionEnabled) {
                    GalleryAdapter.selectionEnabled = false;

                    FragmentGalleryBinding binding = fragment.binding;
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    // 0 is View.VISIBLE; the loading view shows before the background load starts.
                    binding.loadingView.setVisibility(0);

                    LifecycleCoroutineScope lifecycleScope = LifecycleOwnerKt.getLifecycleScope(fragment);
                    // The load runs on the IO dispatcher in the fragment's lifecycle scope, so it
                    // is cancelled when that lifecycle is destroyed; MultiRetakeLoader gets the
                    // fragment and the BooleanRef.
                    BuildersKt.launch(lifecycleScope, Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT,
                            (scope, continuation) -> new MultiRetakeLoader(fragment, booleanRef).load(continuation));
                }
                break;
            }
        }
    }
}
