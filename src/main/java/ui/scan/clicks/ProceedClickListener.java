/*
 * Handles two scan-screen buttons, chosen by the int given to the constructor, and both handlers
 * return early unless navigation and capture are allowed. Any action other than 0 refuses through
 * ToastHelper when captureCount is above zero; otherwise it stores "icCardSingle" and dispatches.
 * Action 0 stores "proceedNext" and uses a different mode mapping, in which mode 0 calls openAd
 * instead of handleAction.
 */
package ui.scan.clicks;

import app.camera.ToastHelper;
import app.callbacks.BackActionResolver;

import android.view.View;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.scan.ScanFragment;

public final class ProceedClickListener implements View.OnClickListener {
    // Selects which of the two click handlers runs.
    public final int action;
    public final ScanFragment fragment;

    public ProceedClickListener(ScanFragment fragment, int i) {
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


                // Unlike the other listeners here, this branch never calls
                // enableCaptureAfterDelay.
                if (f.captureCount > 0) {
                    ToastHelper.show(f.activity, R.string.multi_id_card_is_selected, f.activity, 0);
                    return;
                }

                f.pendingAction = "icCardSingle";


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

                // There is no capture-count check here, so proceeding is allowed with captures
                // already taken.
                f.pendingAction = "proceedNext";


                int mode = BackActionResolver.resolve(app.ui.AdCounter.AdModeResolver.resolveAdMode());
                // Mode 0 calls openAd, mode 1 calls showInterstitialAd and mode 2 calls
                // handleAction, so each of the three modes leads somewhere different; other values
                // do nothing.
                switch (mode) {
                    case 0:
                        f.openAd();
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
