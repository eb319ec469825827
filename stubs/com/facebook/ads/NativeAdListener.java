// Stand-in for the Facebook Audience Network SDK, which no registry here serves: the events of a
// native ad. Here only onError (no fill) is ever sent.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
