/*
 * Handles the premium bottom sheet's tab clicks. Type 0 moves bottomPager to page 0, and any other
 * type moves it to the dialog's targetPage. That page is read at click time, so later changes to
 * the field take effect.
 */
package app.premium.ui;

import android.view.View;

import app.binding.BottomSheetPremiumBinding;

/** Switches the premium bottom sheet's pager to the first or the dialog's target page. */
public final class TabClickListener implements View.OnClickListener {
    public final int type;
    public final BottomSheetPremiumBinding binding;
    /**
     * Only targetPage is read from it, and only for non-zero types.
     */
    public final OptionsDialog dialog;

    public TabClickListener(BottomSheetPremiumBinding binding, OptionsDialog dialog, int type) {
        this.type = type;
        this.binding = binding;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                BottomSheetPremiumBinding bottomSheetPremiumBinding = this.binding;
                OptionsDialog optionsDialog = this.dialog;
                bottomSheetPremiumBinding.bottomPager.setCurrentItem(0);
                return;
            default:
                BottomSheetPremiumBinding bottomSheetPremiumBinding2 = this.binding;
                OptionsDialog optionsDialog2 = this.dialog;
                bottomSheetPremiumBinding2.bottomPager.setCurrentItem(optionsDialog2.targetPage);
                return;
        }
    }
}
