/*
 * Handles clicks on two EditFragment tools, selected by the action code given at construction: 0
 * queues "filterAuto" and any other value queues "rotateImage". Nothing happens unless the
 * fragment's canShowAd is true. Otherwise the click schedules the ad reset, writes the action name
 * into pendingAction, and uses the resolved ad mode to either run the action at once or show an ad
 * first.
 */
package app.edit;

import android.view.View;

import com.selnomex.docscan.ui.edit.EditFragment;

import app.callbacks.BackActionResolver;
import app.ui.AdCounter;

public final class EditFragmentToolListener implements View.OnClickListener {
    public final EditFragment fragment;

    /**
     * The action code decides which action name this instance queues on every click.
     */
    public EditFragmentToolListener(EditFragment editFragment, int i) {
        this.action = i;
        this.fragment = editFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EditFragment editFragment = this.fragment;
                // The gate is only read, so every click made while canShowAd stays true reaches
                // dispatch again.
                if (editFragment.canShowAd) {
                    editFragment.scheduleAdReset();
                    editFragment.pendingAction = "filterAuto";
                    int resolve = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    // Results 0 and 2 both call performPendingAction directly, 1 calls
                    // showAdForAction, and anything else leaves the queued action unrun.
                    if (resolve != 0) {
                        if (resolve != 1) {
                            if (resolve == 2) {
                                editFragment.performPendingAction();
                                return;
                            }
                            return;
                        }
                        editFragment.showAdForAction();
                        return;
                    }
                    editFragment.performPendingAction();
                    return;
                }
                return;
            // Identical to case 0 apart from the queued name, "rotateImage".
            default:
                EditFragment editFragment2 = this.fragment;
                if (editFragment2.canShowAd) {
                    editFragment2.scheduleAdReset();
                    editFragment2.pendingAction = "rotateImage";
                    int resolve2 = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    if (resolve2 != 0) {
                        if (resolve2 != 1) {
                            if (resolve2 == 2) {
                                editFragment2.performPendingAction();
                                return;
                            }
                            return;
                        }
                        editFragment2.showAdForAction();
                        return;
                    }
                    editFragment2.performPendingAction();
                    return;
                }
                return;
        }
    }

    public final int action;
}
