/*
 * Handles clicks on two filter controls of an EditPictureFragment: action code 0 queues
 * "filterPerfect" and any other code queues "filterMagic". A click does nothing unless
 * canShowInterstitial is true. If it is true, the click calls scheduleAdShow, records the action
 * name in pendingAction, and the resolved ad mode decides between handlePendingAction now and
 * showInterstitialAd.
 */
package app.edit;

import android.view.View;

import com.selnomex.docscan.ui.edit.EditPictureFragment;

import app.callbacks.BackActionResolver;
import app.ui.AdCounter;

public final class EditPictureMagicListener implements View.OnClickListener {
    public final EditPictureFragment fragment;

    /**
     * Every action value other than 0 selects the magic filter.
     */
    public EditPictureMagicListener(EditPictureFragment editPictureFragment, int i) {
        this.action = i;
        this.fragment = editPictureFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EditPictureFragment editPictureFragment = this.fragment;
                // The flag is only read here, so repeated clicks each repeat the whole sequence
                // while it stays true.
                if (editPictureFragment.canShowInterstitial) {
                    editPictureFragment.scheduleAdShow();
                    editPictureFragment.pendingAction = "filterPerfect";
                    int resolve = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    // 0 and 2 run the stored action directly, 1 shows the interstitial first, and
                    // any other result stops with the action still stored.
                    if (resolve != 0) {
                        if (resolve != 1) {
                            if (resolve == 2) {
                                editPictureFragment.handlePendingAction();
                                return;
                            }
                            return;
                        }
                        editPictureFragment.showInterstitialAd();
                        return;
                    }
                    editPictureFragment.handlePendingAction();
                    return;
                }
                return;
            // Mirrors case 0 but queues "filterMagic".
            default:
                EditPictureFragment editPictureFragment2 = this.fragment;
                if (editPictureFragment2.canShowInterstitial) {
                    editPictureFragment2.scheduleAdShow();
                    editPictureFragment2.pendingAction = "filterMagic";
                    int resolve2 = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    if (resolve2 != 0) {
                        if (resolve2 != 1) {
                            if (resolve2 == 2) {
                                editPictureFragment2.handlePendingAction();
                                return;
                            }
                            return;
                        }
                        editPictureFragment2.showInterstitialAd();
                        return;
                    }
                    editPictureFragment2.handlePendingAction();
                    return;
                }
                return;
        }
    }

    public final int action;
}
