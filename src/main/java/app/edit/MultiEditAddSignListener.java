/*
 * Handles clicks on two EditFragmentMulti controls: action code 0 queues "addSign" and any other
 * code queues "filterOriginal". Each click proceeds only while the fragment's canLoadPreview is
 * true. It then writes the action name to pendingAction and uses the resolved ad mode to either
 * call runPendingAction at once or go through showAdThenRun. No ad reset is scheduled here, unlike
 * the single-page edit listeners.
 */
package app.edit;

import android.view.View;

import com.selnomex.docscan.ui.edit.EditFragmentMulti;

import app.callbacks.BackActionResolver;
import app.ui.AdCounter;

public final class MultiEditAddSignListener implements View.OnClickListener {
    public final EditFragmentMulti multiFragment;

    /**
     * The action code is fixed for the life of the listener; 0 picks add-sign and any other value
     * picks the original filter.
     */
    public MultiEditAddSignListener(EditFragmentMulti editFragmentMulti, int i) {
        this.action = i;
        this.multiFragment = editFragmentMulti;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EditFragmentMulti editFragmentMulti = this.multiFragment;
                int i = EditFragmentMulti.INITIAL_INDEX;
                // canLoadPreview is only read, not cleared, so each click made while it stays true
                // reaches dispatch again.
                if (editFragmentMulti.canLoadPreview) {
                    // Stored before dispatch so that runPendingAction, called now or after the ad,
                    // finds the name.
                    editFragmentMulti.pendingAction = "addSign";
                    int resolve = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    // Mode 0 or 2 runs immediately, mode 1 shows the ad first, and other values
                    // leave the action pending.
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
            // Same as case 0 but queues "filterOriginal".
            default:
                EditFragmentMulti editFragmentMulti2 = this.multiFragment;
                int i2 = EditFragmentMulti.INITIAL_INDEX;
                if (editFragmentMulti2.canLoadPreview) {
                    editFragmentMulti2.pendingAction = "filterOriginal";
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
