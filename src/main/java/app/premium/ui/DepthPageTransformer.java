/*
 * Slides and shrinks ViewPager2 pages by position: with offset 40 and position 1, translationX is
 * -40 and scaleY is 1 - 0.25 = 0.75, while the centred page at position 0 is unchanged.
 */
package app.premium.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

final public class DepthPageTransformer implements ViewPager2.PageTransformer {

    public final float offset;

    public DepthPageTransformer(float offset) {
        this.offset = offset;
    }

    @Override
    final public void transformPage(View page, float position) {

        int default_page_index = ContinueLifeFragment.DEFAULT_PAGE_INDEX;
        page.setTranslationX(-offset * position);
        page.setScaleY(1 - Math.abs(position) * 0.25f);
    }
}
