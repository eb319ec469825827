/*
 * Holds an ad unit id in shared static state that preferences can overwrite.
 */
package com.selnomex.docscan.models

import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.R
import com.preference.PowerPreference

class ReadAdIds {
    companion object{

        /**
         * Set from a string resource when the companion first loads, so MyApp must already provide
         * its application context.
         */
        var admobBannerHomeUSADocScan: String = MyApp.applicationContext().applicationContext
            .getString(R.string.admob_banner_home_usa_doc_scan)


        fun readAllAdIds(){
            // Replaces the resource value with the stored preference entry.
            admobBannerHomeUSADocScan = PowerPreference.getDefaultFile().getString("admob_banner_home_document_doc_scan")
        }
    }
}
