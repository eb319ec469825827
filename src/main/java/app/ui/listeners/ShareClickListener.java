/*
 * Share action from a document's dialog. It closes the dialog, and only while the fragment's
 * clickEnabled flag is set does it go further. It then temporarily disables clicks and stores the
 * document and the action name "shareDocument" on the fragment. Finally it lets the ad-mode lookup
 * pick the next step.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.selnomex.docscan.models.Document;
import com.selnomex.docscan.ui.dashboard.MainFragment;

import app.callbacks.BackActionResolver;
import app.ui.AdCounter;
import kotlin.jvm.internal.Intrinsics;

public final class ShareClickListener implements View.OnClickListener {
    public final Dialog $dialog;
    public final MainFragment this$0;
    public final Document $document;

    public ShareClickListener(Dialog dialog, MainFragment mainFragment, Document document) {
        $dialog = dialog;
        this$0 = mainFragment;
        $document = document;
    }

    @Override
    public final void onClick(View view) {
        Dialog dialog = $dialog;
        MainFragment this$02 = this$0;
        Document document = $document;
        int i = MainFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(dialog, "$dialog");
        Intrinsics.checkNotNullParameter(this$02, "this$0");
        Intrinsics.checkNotNullParameter(document, "$document");
        dialog.dismiss();
        // When clicks are disabled, the tap only closes the dialog and leaves the fragment's
        // fields untouched.
        if (this$02.clickEnabled) {
            this$02.disableClicksTemporarily();
            this$02.selectedDocument = document;
            this$02.lastAction = "shareDocument";
            int mode = BackActionResolver.ordinalOf(AdCounter.AdModeResolver.resolveAdMode());
            // Ordinals 0 and 2 both run the pending action and 1 opens premium. Any other ordinal
            // does nothing beyond the fields already set.
            switch (mode) {
                case 0 -> this$02.handlePendingAction();
                case 1 -> this$02.openPremium();
                case 2 -> this$02.handlePendingAction();
            }
        }
    }
}
