/*
 * Holds three views of a banner-ad layout: the second constructor argument becomes rootLayout,
 * then the ad container and a content layout; callers supply the views, since nothing here looks
 * them up.
 */
package app.binding;

import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class BannerAdBinding {
    public final ConstraintLayout rootLayout;
    public final FrameLayout adContainer;
    public final ConstraintLayout contentLayout;

    // The first layout argument is not stored.
    public BannerAdBinding(ConstraintLayout layout,
                           ConstraintLayout constraintLayout,
                           FrameLayout frameLayout,
                           ConstraintLayout constraintLayout2) {
        this.rootLayout = constraintLayout;
        this.adContainer = frameLayout;
        this.contentLayout = constraintLayout2;
    }
}
