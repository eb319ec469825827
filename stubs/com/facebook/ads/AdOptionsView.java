// Stand-in for the Facebook Audience Network SDK, which no registry here serves: the ad choices
// view of a native ad. No ad fills, so it stays empty.
package com.facebook.ads;

import android.content.Context;
import android.widget.FrameLayout;

public final class AdOptionsView extends FrameLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
    }
}
