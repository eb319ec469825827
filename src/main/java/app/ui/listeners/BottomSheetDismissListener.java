/*
 * Click listener that closes the dialog it was built with. Both branches of the kind switch
 * dismiss it the same way, so kind changes no behavior. A null dialog makes the null check throw
 * before dismiss runs.
 */
package app.ui.listeners;

import android.app.Dialog;
import android.view.View;

import com.selnomex.docscan.ui.dashboard.MainFragment;
import com.selnomex.docscan.ui.scan.ScanFragment;

import kotlin.jvm.internal.Intrinsics;

public final class BottomSheetDismissListener implements View.OnClickListener {
    public final int kind;
    public final Dialog bottomSheetDialog;

    /**
     * The int argument becomes kind, and any value other than 0 takes the default branch.
     */
    public BottomSheetDismissListener(Dialog dialog, int i) {
        kind = i;
        bottomSheetDialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                Dialog dialog = bottomSheetDialog;
                int i = MainFragment.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(dialog, "$bottomSheetDialog");
                dialog.dismiss();
                break;
            default:
                Dialog dialog2 = bottomSheetDialog;
                Intrinsics.checkNotNullParameter(dialog2, "$bottomSheetDialog");
                dialog2.dismiss();
                break;
        }
    }
}
