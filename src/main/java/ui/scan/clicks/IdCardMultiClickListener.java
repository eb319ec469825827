/*
 * Handles two ID-card capture buttons on the scan screen, chosen by the int given to the
 * constructor. Both handlers return early unless navigation and capture are allowed. Each then
 * stores a pending action name on the fragment and dispatches on the resolved ad mode:
 * handleAction for modes 0 and 2, showInterstitialAd for mode 1. Action 0 stores "idCardMulti".
 * Any other action first hides the blur image and refuses through ToastHelper when captures exist;
 * otherwise it stores "singleMode".
 */
package ui.scan.clicks;

import app.binding.ScanFragmentBinding;

import app.camera.ToastHelper;
import app.callbacks.BackActionResolver;

import android.view.View;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.scan.ScanFragment;

public final class IdCardMultiClickListener implements View.OnClickListener {
    // Selects which of the two click handlers runs.
    public final int action;
    public final ScanFragment fragment;

    public IdCardMultiClickListener(ScanFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (this.action){
            default:{
                ScanFragment f = this.fragment;


                if (!f.navigationAllowed) {
                    return;
                }
                if (!f.captureEnabled) {
                    return;
                }
                // This runs after both guards pass but before the capture-count check, so it still
                // runs when the toast path stops the click.
                f.enableCaptureAfterDelay();
                ScanFragmentBinding bVar = f.binding;
                // The blur image is hidden before the capture-count check, so it disappears even
                // when the switch is refused.
                if (bVar != null) {
                    android.widget.ImageView imageView = bVar.blurImg;
                    if (imageView != null) {
                        imageView.setVisibility(View.GONE);
                    }
                }

                if (f.captureCount > 0) {
                    ToastHelper.show(f.activity, R.string.multi_id_card_is_selected, f.activity, 0);
                    return;
                }

                f.pendingAction = "singleMode";


                int mode = BackActionResolver.resolve(app.ui.AdCounter.AdModeResolver.resolveAdMode());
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


                if (!f.navigationAllowed) {
                    return;
                }

                if (!f.captureEnabled) {
                    return;
                }
                // Unlike the other branch, this one neither checks captureCount nor calls
                // enableCaptureAfterDelay.
                f.pendingAction = "idCardMulti";


                int mode = BackActionResolver.resolve(app.ui.AdCounter.AdModeResolver.resolveAdMode());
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
        }
    }
}
