package com.selnomex.docscan.ads

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import app.billing3.AppPreferences

import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds

/**
 * Keeps a static reference to the application object so code without a Context can reach it
 * through applicationContext().
 */
class MyApp : MultiDexApplication() {

    init {
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        prefHelper = AppPreferences.getInstance(this)
        AudienceNetworkAds.initialize(this)
        MobileAds.initialize(this)

    }

    companion object {
        private var instance: MyApp? = null
        lateinit var prefHelper: AppPreferences
        fun applicationContext() : MyApp {
            // Throws if called before the application object has been constructed, because
            // instance is still null then.
            return instance as MyApp
        }
    }
}
