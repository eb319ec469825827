package com.selnomex.docscan.ads

/**
 * The app-open ad's state that the ad counter reads.
 */
class AppOpenManager {

    companion object {
        /** True after an app-open ad was dismissed; AdCounter's resolveAdMode clears it. */
        var dismissed = false
    }
}
