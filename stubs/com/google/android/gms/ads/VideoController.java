// Stand-in for the Google Mobile Ads SDK, which no registry here serves: controls the video of
// a native ad. No native ad fills here, so none exists.
package com.google.android.gms.ads;

public abstract class VideoController {
    public abstract boolean hasVideoContent();

    public abstract VideoLifecycleCallbacks getVideoLifecycleCallbacks();

    public abstract void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks);

    public abstract void play();

    public abstract void mute(boolean mute);

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
