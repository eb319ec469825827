/*
 * Routes two scan-screen buttons into ScanFragment, chosen by the int passed to the constructor.
 * Action 0 turns the flash off if it is on and constructs an OptionsDialog with the stored premium
 * type and the fragment's view model. Any other action stops early when images are already
 * captured. Otherwise it stores "singleMode" as the pending action and dispatches on the resolved
 * ad mode.
 */
package ui.scan.clicks;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;

import app.camera.ToastHelper;
import app.callbacks.BackActionResolver;
import app.premium.ui.OptionsDialog;
import app.billing3.AppPreferences;
import viewmodel.PremiumViewModel;

import com.selnomex.docscan.ads.MyApp;
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.scan.ScanFragment;

public final class CaptureModeClickListener implements View.OnClickListener {
    // Selects which of the two click handlers runs.
    public final int action;
    public final ScanFragment fragment;

    public CaptureModeClickListener(ScanFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View v) {
       switch (this.action){
           default:{
               ScanFragment f = this.fragment;


               // Both flags must be true; if either is false, the click does nothing and
               // enableCaptureAfterDelay is not reached.
               if (!f.navigationAllowed) {
                   return;
               }
               if (!f.captureEnabled) {
                   return;
               }
               f.enableCaptureAfterDelay();


               // With one or more captures already taken, the switch is refused through
               // ToastHelper and the pending action is left unchanged.
               if (f.captureCount > 0) {
                   ToastHelper.show(f.activity, R.string.multi_id_card_is_selected, f.activity, 0);
                   return;
               }

               f.pendingAction = "singleMode";


               int mode = BackActionResolver.resolve(app.ui.AdCounter.AdModeResolver.resolveAdMode());
               // Modes 0 and 2 both call handleAction, mode 1 calls showInterstitialAd, and any
               // other value does nothing.
               switch (mode) {
                   case 0:
                       f.handleAction();
                       break;

                   case 1:
                       f.showInterstitialAd();
                       break;

                   case 2:
                       f.handleAction();
                       break;

                   default:
                       break;
               }
               return;
           }
           case 0:{
               ScanFragment f = this.fragment;
               if (f.navigationAllowed) {
                   f.enableCaptureAfterDelay();


                   // The pending action is reset to an empty string here, while the other branch
                   // sets a named one.
                   f.pendingAction = "";


                   // The flash icon, torch and flag are reset together. Each binding and camera
                   // reference is null-checked, so a missing view or camera skips only that step.
                   if (f.flashOn) {
                       if (f.binding!=null) {
                           if (f.binding.toolbarCamera!=null) {
                               if (f.binding.toolbarCamera.outputFile != null) {
                                   ((ImageView) f.binding.toolbarCamera.outputFile).setImageResource(R.drawable.ic_flashoff);
                               }
                           }
                       }

                       Camera camera = f.camera;
                       if (camera != null) {
                           CameraControl cameraControl = camera.getCameraControl();
                           if (cameraControl != null) {
                               cameraControl.enableTorch(false);
                           }
                       }
                       f.flashOn = false;
                   }


                   // Any exception while reading preferences or building the dialog is printed and
                   // swallowed, so the click handler never throws it.
                   try {

                       Activity activity = f.activity;
                       AppPreferences prefs = MyApp.prefHelper;
                       MyApp.PrefHelperAccessor.getPrefHelper();
                       int typePremium = prefs.getTypePremium();
                       PremiumViewModel scanViewModel = f.getScanViewModel();
                       new OptionsDialog(activity, typePremium, f, scanViewModel);

                   } catch (Exception e) {
                       e.printStackTrace();
                   }
               }
               return;
           }
       }
    }
}
