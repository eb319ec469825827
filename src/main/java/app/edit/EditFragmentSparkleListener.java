/*
 * Handles clicks on two EditFragment controls, selected by the action code. Code 0 queues
 * "filterSparkle" and dispatches it through the ad mode. Any other code opens the options dialog,
 * with no pending action and no ad mode lookup. Both paths require the fragment's canShowAd flag
 * and call scheduleAdReset first.
 */
package app.edit;

import android.view.View;

import com.selnomex.docscan.ui.edit.EditFragment;

import app.callbacks.BackActionResolver;
import app.ui.AdCounter;

public final class EditFragmentSparkleListener implements View.OnClickListener {
    public final EditFragment fragment;

    public EditFragmentSparkleListener(EditFragment editFragment, int i) {
        this.action = i;
        this.fragment = editFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Any action value other than 0 takes the options-dialog branch.
        switch (this.action) {
            case 0:
                EditFragment editFragment = fragment;
                if (editFragment.canShowAd) {
                    editFragment.scheduleAdReset();
                    editFragment.pendingAction = "filterSparkle";
                    int resolve = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    // Mode 0 or 2 runs the action now, mode 1 goes through showAdForAction, and
                    // any other value does nothing further.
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
            default:
                EditFragment editFragment2 = fragment;
                // Needs isReady as well as canShowAd, so the dialog stays closed until both are
                // true.
                if (editFragment2.canShowAd && editFragment2.isReady) {
                    editFragment2.scheduleAdReset();
                    editFragment2.showOptionsDialog();
                    return;
                }
                return;
        }
    }

    public final int action;
}
