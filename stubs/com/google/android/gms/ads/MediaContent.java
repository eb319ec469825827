// Stand-in for the Google Mobile Ads SDK, which no registry here serves: the image or video of a
// native ad. No native ad fills here, so none exists.
package com.google.android.gms.ads;

public interface MediaContent {
    VideoController getVideoController();
}
