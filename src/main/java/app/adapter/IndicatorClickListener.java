/*
 * One click handler serving two kinds of owner, chosen by kind. Kind 0 treats owner as an
 * ImageListAdapter and passes position to its onItemClickListener.onClick. Any other kind treats
 * owner as a DotsIndicator and moves that indicator's pager to position, but only when its dots
 * are clickable.
 */
package app.adapter;

import android.view.View;

import com.selnomex.docscan.ui.onboard.utils.DotsIndicator;

import kotlin.jvm.internal.Intrinsics;

public final class IndicatorClickListener implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final int position;

    /**
     * The parameter order (position, kind, owner) differs from the field order. The owner must be
     * the type that kind selects, or the cast in onClick throws ClassCastException.
     */
    public IndicatorClickListener(int i, int i2, Object obj) {
        this.kind = i2;
        this.owner = obj;
        this.position = i;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ImageListAdapter imageListAdapter = (ImageListAdapter) this.owner;
                int i = this.position;
                Intrinsics.checkNotNullParameter(imageListAdapter, "this$0");
                imageListAdapter.onItemClickListener.onClick(i);
                return;
            default:
                DotsIndicator dotsIndicator = (DotsIndicator) this.owner;
                int i2 = this.position;
                Intrinsics.checkNotNullParameter(dotsIndicator, "this$0");
                if (dotsIndicator.getDotsClickable()) {
                    DotsIndicator.Pager pager = dotsIndicator.getPager();
                    // A null pager counts as zero pages, so nothing moves. With a pager of 3
                    // pages, position 2 is applied and position 3 is ignored.
                    if (i2 < (pager == null ? 0 : pager.getCount())) {
                        DotsIndicator.Pager pager2 = dotsIndicator.getPager();
                        Intrinsics.checkNotNull(pager2);
                        pager2.setCurrentItem(i2);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
