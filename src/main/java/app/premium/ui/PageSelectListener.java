/*
 * On click, moves the bottom sheet pager to the OptionsDialog's secondPageIndex; the index is read
 * when the click happens, so any change made to it after construction takes effect.
 */
package app.premium.ui;

import android.view.View;

import app.binding.BottomSheetPremiumBinding;

import kotlin.jvm.internal.Intrinsics;

final public class PageSelectListener implements View.OnClickListener {

    public final BottomSheetPremiumBinding binding;

    public final OptionsDialog owner;

    public PageSelectListener(BottomSheetPremiumBinding binding, OptionsDialog owner) {
        this.binding = binding;
        this.owner = owner;
    }

    @Override
    final public void onClick(View view) {
        BottomSheetPremiumBinding b = this.binding;
        OptionsDialog dialog = this.owner;
        Intrinsics.checkNotNullParameter(b, "$binding");
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        b.bottomPager.setCurrentItem(dialog.secondPageIndex);
    }
}
