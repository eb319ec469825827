/*
 * Handles clicks on two EditFragmentMulti controls: action code 0 queues "filterPerfect" and any
 * other code queues "rotateImage". Each click is accepted only while canLoadPreview is true. The
 * flag is set false before the action is queued, so further clicks are ignored until it is set
 * true again. The action name goes into pendingAction, and the resolved ad mode then chooses
 * runPendingAction now or showAdThenRun.
 */
package app.edit;

import android.view.View;

import com.selnomex.docscan.ui.edit.EditFragmentMulti;

import app.callbacks.BackActionResolver;
import app.ui.AdCounter;

public final class MultiEditPerfectListener implements View.OnClickListener {
    public final EditFragmentMulti multiFragment;

    /**
     * Only the distinction between 0 and every other value matters to onClick.
     */
    public MultiEditPerfectListener(EditFragmentMulti editFragmentMulti, int i) {
        this.action = i;
        this.multiFragment = editFragmentMulti;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EditFragmentMulti editFragmentMulti = this.multiFragment;
                int i = EditFragmentMulti.INITIAL_INDEX;
                if (editFragmentMulti.canLoadPreview) {
                    // Clearing the flag first blocks repeat clicks, including clicks on the
                    // sibling action of another instance that shares the fragment.
                    editFragmentMulti.canLoadPreview = false;
                    editFragmentMulti.pendingAction = "filterPerfect";
                    // Results 0 and 2 run the action at once, 1 shows the ad before running it,
                    // and other results leave it queued with the flag still false.
                    int resolve = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    if (resolve != 0) {
                        if (resolve != 1) {
                            if (resolve == 2) {
                                editFragmentMulti.runPendingAction();
                                return;
                            }
                            return;
                        }
                        editFragmentMulti.showAdThenRun();
                        return;
                    }
                    editFragmentMulti.runPendingAction();
                    return;
                }
                return;
            // Same guarded sequence as case 0, queuing "rotateImage".
            default:
                EditFragmentMulti editFragmentMulti2 = this.multiFragment;
                int i2 = EditFragmentMulti.INITIAL_INDEX;
                if (editFragmentMulti2.canLoadPreview) {
                    editFragmentMulti2.canLoadPreview = false;
                    editFragmentMulti2.pendingAction = "rotateImage";
                    int resolve2 = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    if (resolve2 != 0) {
                        if (resolve2 != 1) {
                            if (resolve2 == 2) {
                                editFragmentMulti2.runPendingAction();
                                return;
                            }
                            return;
                        }
                        editFragmentMulti2.showAdThenRun();
                        return;
                    }
                    editFragmentMulti2.runPendingAction();
                    return;
                }
                return;
        }
    }

    public final int action;
}
