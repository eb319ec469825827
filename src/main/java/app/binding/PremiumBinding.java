/*
 * Holds the views of the premium layout as final fields. The caller finds every view and passes it
 * in, and nothing here looks anything up. The constructor files some views under two names each,
 * so both names reach one object and a change made through either shows on both. getRoot hands
 * back the root.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Views of fragment_premium2, as PremiumFragment looks them up. The tab helpers name the same
 * views in two ways: tabOne/tabThree/tabTwo and tabFirst/tabSecond/tabThird are the plan, detail
 * and review labels of the pages 0, 1 and 2 (indicators likewise), pager is bottomViewPager and
 * priceText is subscriptionText.
 */
public final class PremiumBinding {
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final ViewPager2 bottomViewPager;
    /**
     * The same ViewPager2 as bottomViewPager, not a second pager.
     */
    @NonNull
    public final ViewPager2 pager;
    @NonNull
    public final ImageView close;
    @NonNull
    public final ConstraintLayout detailButton;
    @NonNull
    public final RelativeLayout oneLayout;
    @NonNull
    public final ConstraintLayout planButton;
    @NonNull
    public final ConstraintLayout reviewButton;
    @NonNull
    public final RelativeLayout secondLayout;
    /**
     * Holds the subscriptionText view passed to the constructor.
     */
    @NonNull
    public final TextView priceText;
    @NonNull
    public final ViewPager topViewPager;
    /**
     * A ViewPager2 of its own, separate from bottomViewPager and pager.
     */
    @NonNull
    public final ViewPager2 viewPager;
    @NonNull
    public final TextView tabOne;
    /**
     * Holds reviewTxt, while tabSecond holds detailTxt: the number names and the ordinal names
     * agree only on the first tab, plan.
     */
    @NonNull
    public final TextView tabTwo;
    @NonNull
    public final TextView tabThree;
    @NonNull
    public final View indicatorOne;
    /**
     * Holds reviewSelectedLine, while indicatorSecond holds detailSelectedLine, following the same
     * split as tabTwo and tabSecond.
     */
    @NonNull
    public final View indicatorTwo;
    @NonNull
    public final View indicatorThree;
    @NonNull
    public final TextView tabFirst;
    @NonNull
    public final TextView tabSecond;
    @NonNull
    public final TextView tabThird;
    @NonNull
    public final View indicatorFirst;
    @NonNull
    public final View indicatorSecond;
    @NonNull
    public final View indicatorThird;

    /**
     * None of the six label and line parameters gets a field under its own name; each is stored
     * under one number alias and one ordinal alias.
     */
    public PremiumBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager2 bottomViewPager,
                          @NonNull ImageView close, @NonNull ConstraintLayout detailButton,
                          @NonNull View detailSelectedLine, @NonNull TextView detailTxt,
                          @NonNull RelativeLayout oneLayout, @NonNull ConstraintLayout planButton,
                          @NonNull View planSelectedLine, @NonNull TextView planTxt,
                          @NonNull ConstraintLayout reviewButton, @NonNull View reviewSelectedLine,
                          @NonNull TextView reviewTxt, @NonNull RelativeLayout secondLayout,
                          @NonNull TextView subscriptionText, @NonNull ViewPager topViewPager,
                          @NonNull ViewPager2 viewPager) {
        this.rootView = rootView;
        this.bottomViewPager = bottomViewPager;
        // Aliases the bottom pager rather than taking a separate argument.
        this.pager = bottomViewPager;
        this.close = close;
        this.detailButton = detailButton;
        this.oneLayout = oneLayout;
        this.planButton = planButton;
        this.reviewButton = reviewButton;
        this.secondLayout = secondLayout;
        this.priceText = subscriptionText;
        this.topViewPager = topViewPager;
        this.viewPager = viewPager;
        this.tabOne = planTxt;
        this.tabThree = detailTxt;
        this.tabTwo = reviewTxt;
        this.indicatorOne = planSelectedLine;
        this.indicatorThree = detailSelectedLine;
        this.indicatorTwo = reviewSelectedLine;
        this.tabFirst = planTxt;
        this.tabSecond = detailTxt;
        this.tabThird = reviewTxt;
        this.indicatorFirst = planSelectedLine;
        this.indicatorSecond = detailSelectedLine;
        this.indicatorThird = reviewSelectedLine;
    }

    /**
     * Returns the root passed to the constructor, unchanged.
     */
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
