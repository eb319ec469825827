/*
 * Handles two scan-preview buttons, chosen by the int given to the constructor. Action 0 calls
 * showDiscardDialog. Any other action stores "flashTurn" as the pending action and then calls
 * toggleFlash. Both act only when navigation is allowed, and both call enableCaptureAfterDelay
 * first.
 */
package ui.scan.clicks;

import app.binding.ScanFragmentBinding;
import app.binding.DeleteDialogBinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.selnomex.docscan.ui.scan.ScanFragment;

public final class ScanPreviewClickListener implements View.OnClickListener {
    // Selects which of the two click handlers runs.
    public final int action;
    public final ScanFragment fragment;

    public ScanPreviewClickListener(ScanFragment fragment, int i) {
        this.action = i;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(android.view.View v) {
        switch (this.action) {
            case 0: {
                ScanFragment f = this.fragment;
                ScanFragmentBinding bVar = f.binding;
                // ap becomes true only when the interstitial loading view's root is visible, since
                // 0 equals View.VISIBLE. A missing binding or view leaves it false, so the click
                // proceeds.
                boolean ap = false;
                if (bVar != null) {
                    DeleteDialogBinding inter = bVar.interstitialLoadingView;
                    if (inter != null) {
                        ConstraintLayout cl = (ConstraintLayout) inter.rootView;
                        if (cl != null) {
                            ap = cl.getVisibility() == 0;
                        }
                    }
                }
                if (ap) {
                    return;
                }
                if (f.navigationAllowed) {
                    f.enableCaptureAfterDelay();
                    f.showDiscardDialog();
                }
                return;
            }
            default: {
                ScanFragment f = this.fragment;
                // Unlike action 0, this branch does not check the loading view before acting.
                if (f.navigationAllowed) {
                    f.enableCaptureAfterDelay();
                    f.pendingAction = "flashTurn";
                    f.toggleFlash();
                }
                return;
            }
        }
    }
}
