// Stand-in for the Facebook Audience Network SDK, which no registry here serves: any of its ads,
// as named in listener calls.
package com.facebook.ads;

public interface Ad {
}
