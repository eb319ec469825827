/*
 * Applies translationX = -offset × position and scaleY = 1 - 0.25 × |position|, so with offset 40
 * a page at position -0.5 moves 20 px right and scales to 0.875.
 */
package app.premium.ui;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

final public class ParallaxPageTransformer implements ViewPager2.PageTransformer {

    public final float offset;

    public ParallaxPageTransformer(float offset) {
        this.offset = offset;
    }

    @Override
    final public void transformPage(View page, float position) {
        boolean isViewAttached = ContinueFragment.isViewAttached;
        page.setTranslationX(-offset * position);
        page.setScaleY(1 - Math.abs(position) * 0.25f);
    }
}
