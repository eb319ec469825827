/*
 * Handles clicks on two EditFragmentMulti controls: action code 0 queues "filterAuto" and any
 * other code queues "backImage". Each action name is stored in pendingAction and dispatched by the
 * resolved ad mode, either to runPendingAction now or to showAdThenRun. The auto filter clears
 * canLoadPreview before dispatching, so later clicks are ignored until the flag is set true again.
 * The back action needs the binding's progress bar to be gone, and it leaves the flag as it is.
 */
package app.edit;

import android.view.View;

import com.selnomex.docscan.ui.edit.EditFragmentMulti;

import databinding.FragmentEditMultiBinding;
import app.callbacks.BackActionResolver;
import app.ui.AdCounter;

public final class MultiEditAutoListener implements View.OnClickListener {
    public final EditFragmentMulti multiFragment;

    public MultiEditAutoListener(EditFragmentMulti editFragmentMulti, int i) {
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
                    // Cleared before dispatch so a second click cannot queue the filter again
                    // while this one is in flight.
                    editFragmentMulti.canLoadPreview = false;
                    editFragmentMulti.pendingAction = "filterAuto";
                    int resolve = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    // 0 and 2 run the action now, 1 goes through the ad, and any other value
                    // leaves it pending with the flag already false.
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
            default:
                EditFragmentMulti editFragmentMulti2 = this.multiFragment;
                int i2 = EditFragmentMulti.INITIAL_INDEX;
                // Stays false unless a binding exists and its progress bar reports View.GONE (8).
                boolean z = false;
                FragmentEditMultiBinding editBinding2 = editFragmentMulti2.binding;
                if (editBinding2 != null) {
                    View view2 = editBinding2.progressBar;
                    // A null progress bar is treated as visibility 0 (View.VISIBLE), so the check
                    // fails and the click is blocked; INVISIBLE (4) blocks it too.
                    if ((view2 == null ? 0 : view2.getVisibility()) == 8) {
                        z = true;
                    }
                }
                // Both the progress check and canLoadPreview must pass; canLoadPreview is not
                // reset on this path.
                if (z && editFragmentMulti2.canLoadPreview) {
                    editFragmentMulti2.pendingAction = "backImage";
                    int resolve2 = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    // Same dispatch as case 0: 0 or 2 runs the action, 1 shows the ad, and any
                    // other value does nothing.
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
