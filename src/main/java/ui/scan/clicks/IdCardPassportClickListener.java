/*
 * Handles two passport and ID-card buttons on the scan screen, chosen by the int given to the
 * constructor, and follows the same guard-then-dispatch shape. Action 0 stores "idCardPassport"
 * after the navigation and capture guards. Any other action also calls enableCaptureAfterDelay and
 * refuses through ToastHelper when captureCount is above zero; otherwise it stores "multiMode".
 * Each handler then dispatches on the resolved ad mode.
 */
package ui.scan.clicks;

import app.camera.ToastHelper;
import app.callbacks.BackActionResolver;

import android.view.View;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.scan.ScanFragment;

public final class IdCardPassportClickListener implements View.OnClickListener {
    // Selects which of the two click handlers runs.
    public final int action;
    public final ScanFragment fragment;

    public IdCardPassportClickListener(ScanFragment f , int i) {
        this.action = i;
        this.fragment = f;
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
                f.enableCaptureAfterDelay();


                // Any earlier capture, for example a count of 1, blocks the switch and shows the
                // multi_id_card_is_selected string.
                if (f.captureCount > 0) {

                    ToastHelper.show(f.activity, R.string.multi_id_card_is_selected, f.activity, 0);
                    return;
                }

                f.pendingAction = "multiMode";


                int mode = BackActionResolver.resolve(app.ui.AdCounter.AdModeResolver.resolveAdMode());
                // Modes 0 and 2 lead to handleAction and mode 1 to showInterstitialAd; other
                // values leave the pending action set but trigger nothing.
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

                // There is no capture-count check here, so this action proceeds even when images
                // are already captured.
                f.pendingAction = "idCardPassport";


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
