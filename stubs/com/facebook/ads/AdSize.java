// Stand-in for the Facebook Audience Network SDK, which no registry here serves: the size of a
// banner. Nothing here names a size, and no banner fills.
package com.facebook.ads;

public final class AdSize {
    private AdSize() {
    }
}
