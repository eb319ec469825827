/*
 * Click handler for a bottom-sheet dialog owned by the main fragment, where action picks what
 * happens. Action 1 checks legacy storage read and write permission. Action 2 checks media-image
 * permission on API 33 and newer. Any other value opens the app's system settings page. When the
 * needed permission is held, a shared ad-mode lookup chooses between showing an ad, opening the
 * premium screen or running the fragment's pending action; otherwise the fragment's permission
 * launcher is started. The dialog is dismissed on every path that returns normally.
 */
package app.ui.listeners;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;

import com.selnomex.docscan.ui.dashboard.MainFragment;

import app.callbacks.BackActionResolver;
import app.ui.AdCounter;
import androidx.core.content.ContextCompat;
import kotlin.jvm.internal.Intrinsics;

public final class PermissionClickListener implements View.OnClickListener {
    public final int action;
    public final Dialog bottomSheetDialog;
    public final MainFragment this$0;

    public PermissionClickListener(int i, MainFragment mainFragment, Dialog dialog) {
        action = i;
        this$0 = mainFragment;
        bottomSheetDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = bottomSheetDialog;
        MainFragment this$02 = this.this$0;

        int i = MainFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(this$02, "this$0");
        Intrinsics.checkNotNullParameter(dialog, "$bottomSheetDialog");

        Log.d("321654", "000: " + action);

        // Arrow cases do not fall through, so each action runs exactly one branch before reaching
        // the shared dismiss at the end.
        switch (this.action) {
            case 1 -> {
                Log.d("dasdasd", "initPermit: 1");
                Activity activity = this$02.activity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                // A result of 0 means granted. Both storage permissions must be granted, and if
                // either is missing the launcher asks for both together.
                if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == 0 &&
                        ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == 0) {
                    int mode = BackActionResolver.ordinalOf(AdCounter.AdModeResolver.resolveAdMode());
                    // Only ordinals 0, 1 and 2 do anything; any other value skips all three, and
                    // the dialog is simply dismissed.
                    switch (mode) {
                        case 0 -> this$02.showCounterAd();
                        case 1 -> this$02.openPremium();
                        case 2 -> this$02.handlePendingAction();
                    }
                } else {
                    Log.d("dasdasd", "initPermit: else");
                    this$02.permissionLauncher.launch(new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    });
                }
            }
            case 2 -> {
                Log.d("321654", "111");
                // Below API 33 the media check is skipped entirely and the flow goes straight to
                // the ad-mode dispatch.
                if (Build.VERSION.SDK_INT >= 33) {
                    Activity activity = this$02.activity;
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    // The request is made only when neither image permission is granted, so
                    // holding just the user-selected visual permission is enough to continue.
                    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_IMAGES) != 0 &&
                            ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED) != 0) {
                        Log.d("321654", "333");
                        this$02.permissionLauncher.launch(new String[]{
                                Manifest.permission.READ_MEDIA_IMAGES
                        });
                        // This path returns early, so it dismisses the dialog here instead of
                        // reaching the final dismiss.
                        dialog.dismiss();
                        return;
                    }
                    Log.d("321654", "222");
                }
                int mode = BackActionResolver.ordinalOf(AdCounter.AdModeResolver.resolveAdMode());
                switch (mode) {
                    case 0 -> this$02.showCounterAd();
                    case 1 -> this$02.openPremium();
                    case 2 -> this$02.handlePendingAction();
                }
            }
            default -> {
                Log.d("321654", "111: ");
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                Activity activity = this$02.activity;
                if (activity == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
                // The package URI built from the app's own package name points the settings intent
                // at this app's details page, and request code 11 tags the result for the
                // fragment.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                this$02.startActivityForResult(intent, 11);
            }
        }
        dialog.dismiss();
    }
}
