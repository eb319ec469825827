/*
 * Handles two bottom-sheet buttons on the scan screen, and the constructor that built the listener
 * decides which one runs. Action 0 closes the sheet, then either stores a pending action and calls
 * openAd or clears the captured images, depending on the purchase flag. Action 1 starts the camera
 * when camera permission is held; otherwise it opens the app settings screen or asks for the
 * permission, and it closes the sheet last.
 */
package ui.scan.clicks;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import app.billing3.AppPreferences;

import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.scan.ScanFragment;

public final class BottomSheetClickListener implements View.OnClickListener {
    // Selects which of the two click handlers runs; set by the constructor used.
    public final int action;
    public final Dialog bottomSheetDialog;
    public final ScanFragment fragment;

    /**
     * Argument order alone tells the two constructors apart: (Dialog, ScanFragment) sets action 0
     * and (ScanFragment, Dialog) sets action 1, so swapping the arguments swaps the handler.
     */
    public BottomSheetClickListener(Dialog dialog, ScanFragment fragment) {
        this.action = 0;
        this.bottomSheetDialog = dialog;
        this.fragment = fragment;
    }

    public BottomSheetClickListener(ScanFragment fragment, Dialog dialog) {
        this.action = 1;
        this.fragment = fragment;
        this.bottomSheetDialog = dialog;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (this.action) {
            case 0: {
                Dialog ad = this.bottomSheetDialog;
                ScanFragment f = this.fragment;



                // The sheet is dismissed before the purchase check, so it closes on both branches.
                ad.dismiss();

                AppPreferences prefs = MyApp.prefHelper;
                MyApp.PrefHelperAccessor.getPrefHelper();


                // Without a purchase, "onBackClick" is stored before openAd, so the value is
                // already in place when that call runs; with a purchase, the images are cleared at
                // once.
                if (!prefs.isAppPurchased()) {
                    f.pendingAction = "onBackClick";
                    f.openAd();
                } else {
                    f.clearCapturedImages();
                }
                return;
            }
            default: {
                ScanFragment f = this.fragment;
                Dialog bottomSheetDialog = this.bottomSheetDialog;



                if (f.hasPermissions(f.activity, new String[]{"android.permission.CAMERA"})) {
                    f.startCamera();
                } else {
                    AppPreferences.getInstance(f.activity);
                    // The stored flag defaults to false, so with no saved entry the system
                    // permission request is launched rather than the settings screen.
                    boolean denied = AppPreferences.sharedPreferences.getBoolean("CameraPermission", false);
                    if (denied) {
                        Toast.makeText(f.activity, f.activity.getString(R.string.allow_permission_for_access_camera), Toast.LENGTH_SHORT).show();

                        Intent settingsIntent = new Intent();
                        settingsIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The settings intent targets this app's own package, built from the
                        // activity's package name, and is launched through galleryLauncher.
                        Uri uri = Uri.fromParts("package", f.activity.getPackageName(), null);
                        settingsIntent.setData(uri);
                        f.galleryLauncher.launch(settingsIntent);
                    } else {
                        f.permissionLauncher.launch("android.permission.CAMERA");
                    }
                }

                bottomSheetDialog.dismiss();
                return;
            }
        }
    }
}
