/*
 * Handles two ID-card type buttons on the scan screen, chosen by the int given to the constructor,
 * and both handlers return early unless navigation and capture are allowed. Action 0 stores
 * "selectIdCardModeType", hides the blur image and dispatches on the resolved ad mode without
 * checking captureCount. Any other action calls enableCaptureAfterDelay and hides myImageView. It
 * then refuses through ToastHelper when captures exist, and otherwise stores "idCardMode" before
 * dispatching.
 */
package ui.scan.clicks;

import app.binding.ScanFragmentBinding;

import app.camera.ToastHelper;
import app.callbacks.BackActionResolver;

import android.view.View;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;
import com.selnomex.docscan.ui.scan.ScanFragment;

public final class IdCardTypeClickListener implements View.OnClickListener {
    // Selects which of the two click handlers runs.
    public final int action;
    public final ScanFragment fragment;

    public IdCardTypeClickListener(ScanFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (this.action){
            case 0:{
                ScanFragment f = this.fragment;

                if (!f.navigationAllowed) {
                    return;
                }
                if (!f.captureEnabled) {
                    return;
                }

                // The pending action is written before any view work, and it stays set even if the
                // ad mode matches no case.
                f.pendingAction = "selectIdCardModeType";
                ScanFragmentBinding bVar = f.binding;
                // imageView starts as null, so a missing binding reaches the null check below and
                // skips the hide.
                android.widget.ImageView imageView = null;
                if (bVar != null) {
                    imageView = bVar.blurImg;
                }
                if (imageView != null) {
                    imageView.setVisibility(View.GONE);
                }


                int mode = BackActionResolver.resolve(app.ui.AdCounter.AdModeResolver.resolveAdMode());
                // Modes 0 and 2 call handleAction and mode 1 calls showInterstitialAd; both
                // branches in this listener use the same mapping.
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
            default:{
                ScanFragment f = this.fragment;


                if (!f.navigationAllowed) {
                    return;
                }

                if (!f.captureEnabled) {
                    return;
                }
                f.enableCaptureAfterDelay();

                ScanFragmentBinding bVar = f.binding;
                android.view.View view = null;
                if (bVar != null) {
                    // This branch hides myImageView rather than blurImg. It does so before the
                    // capture-count check, so the view is hidden even when the toast stops the
                    // click.
                    view = bVar.myImageView;
                }
                if (view != null) {
                    view.setVisibility(View.GONE);
                }



                if (f.captureCount > 0) {
                    ToastHelper.show(f.activity, R.string.multi_id_card_is_selected, f.activity, 0);
                    return;
                }

                f.pendingAction = "idCardMode";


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
