/*
 * Moves the premium bottom sheet's pager on click: mode 0 always goes to the first page, and any
 * other mode goes to the OptionsDialog's pageIndex, read when the click happens.
 */
package app.premium.ui;

import android.view.View;

import app.binding.BottomSheetPremiumBinding;

import kotlin.jvm.internal.Intrinsics;

final public class TabSelectListener implements View.OnClickListener {

    public final int mode;

    public final BottomSheetPremiumBinding binding;

    public final OptionsDialog owner;

    /**
     * The mode comes last in the parameter list, after the binding and the dialog.
     */
    public TabSelectListener(BottomSheetPremiumBinding binding, OptionsDialog owner, int mode) {
        this.mode = mode;
        this.binding = binding;
        this.owner = owner;
    }

    @Override
    final public void onClick(View view) {
        switch (mode){

            case 0 : {
                BottomSheetPremiumBinding bottomSheetPremiumBinding = this.binding;
                OptionsDialog optionsDialog = this.owner;

                Intrinsics.checkNotNullParameter(bottomSheetPremiumBinding, "$binding");
                Intrinsics.checkNotNullParameter(optionsDialog, "this$0");
                // Index 0 is used directly; the dialog is null-checked here but not otherwise
                // read.
                bottomSheetPremiumBinding.bottomPager.setCurrentItem(0);
                break;
            }

            default : {
                BottomSheetPremiumBinding bottomSheetPremiumBinding = this.binding;
                OptionsDialog optionsDialog = this.owner;

                Intrinsics.checkNotNullParameter(bottomSheetPremiumBinding, "$binding");
                Intrinsics.checkNotNullParameter(optionsDialog, "this$0");
                bottomSheetPremiumBinding.bottomPager.setCurrentItem(optionsDialog.pageIndex);
            }

        }
    }
}
