package app.edit;

import android.view.View;

import com.selnomex.docscan.ui.edit.EditFragment;

import app.callbacks.BackActionResolver;
import app.ui.AdCounter;

/**
 * action 0 applies "filterSparkle" through the ad-mode flow. Any other value opens the tool.
 */
public final class EditFragmentSparkleListener implements View.OnClickListener {
    public final EditFragment fragment;

    public EditFragmentSparkleListener(EditFragment editFragment, int i) {
        this.action = i;
        this.fragment = editFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                EditFragment editFragment = fragment;
                int i = EditFragment.INITIAL_INDEX;
                if (editFragment.isClickable) {
                    // Clicks are disabled first so repeated taps cannot start the action twice;
                    // pendingAction must be set before a perform call reads it.
                    editFragment.disableClicks();
                    editFragment.pendingAction = "filterSparkle";
                    // A value of 0 or 2 runs the action directly and 1 runs it with an ad. Other
                    // values run nothing.
                    int resolve = BackActionResolver.resolve(AdCounter.AdModeResolver.resolveAdMode());
                    if (resolve != 0) {
                        if (resolve != 1) {
                            if (resolve == 2) {
                                editFragment.performPendingAction();
                                return;
                            }
                            return;
                        }
                        editFragment.performPendingActionWithAd();
                        return;
                    }
                    editFragment.performPendingAction();
                    return;
                }
                return;
            default:
                EditFragment editFragment2 = fragment;
                int i2 = EditFragment.INITIAL_INDEX;
                // Opening the tool also needs isToolReady and skips the ad-mode check entirely.
                if (editFragment2.isClickable && editFragment2.isToolReady) {
                    editFragment2.disableClicks();
                    editFragment2.openTool();
                    return;
                }
                return;
        }
    }

    public final int action;
}
