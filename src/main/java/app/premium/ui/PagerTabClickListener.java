/*
 * A click handler for the premium bottom sheet's tab buttons that moves its pager. Kind 0 always
 * goes to the first page, and any other kind returns to the page saved in the dialog's
 * lastTabIndex.
 */
package app.premium.ui;

import android.view.View;

import app.binding.BottomSheetPremiumBinding;
import kotlin.jvm.internal.Intrinsics;

public final class PagerTabClickListener implements View.OnClickListener {
    public final int kind;

    public final BottomSheetPremiumBinding binding;

    /**
     * Only the non-zero kind reads this dialog, for lastTabIndex, but both branches check it for
     * null, so both need it.
     */
    public final OptionsDialog dialog;

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                BottomSheetPremiumBinding bottomSheetPremiumBinding2 = this.binding;
                OptionsDialog optionsDialog2 = this.dialog;
                Intrinsics.checkNotNullParameter(bottomSheetPremiumBinding2, "$binding");
                Intrinsics.checkNotNullParameter(optionsDialog2, "this$0");
                bottomSheetPremiumBinding2.bottomPager.setCurrentItem(0);
                return;
            default:
                BottomSheetPremiumBinding bottomSheetPremiumBinding = this.binding;
                OptionsDialog optionsDialog = this.dialog;
                Intrinsics.checkNotNullParameter(bottomSheetPremiumBinding, "$binding");
                Intrinsics.checkNotNullParameter(optionsDialog, "this$0");
                // The index is read at click time, so a value the dialog updates later is used by
                // the next click.
                bottomSheetPremiumBinding.bottomPager.setCurrentItem(optionsDialog.lastTabIndex);
                return;
        }
    }

    public PagerTabClickListener(BottomSheetPremiumBinding binding, OptionsDialog dialog, int i) {
        this.kind = i;
        this.binding = binding;
        this.dialog = dialog;
    }
}
