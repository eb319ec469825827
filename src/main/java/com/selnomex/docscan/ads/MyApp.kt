/*
 * Stores itself in a companion field when constructed. In onCreate it installs MultiDex, builds
 * the AppPreferences instance and initializes the Audience Network and Mobile Ads SDKs. The four
 * lateinit preference properties all point to the same instance, and reading any of them before
 * initPrefHelper runs throws UninitializedPropertyAccessException.
 */
package com.selnomex.docscan.ads

import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import app.billing3.AppPreferences

import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds

class MyApp : MultiDexApplication() {

    init {
        // Set at construction so applicationContext() already works when initPrefHelper runs in
        // onCreate.
        instance = this
    }

    override fun onCreate() {
        super.onCreate()
        MultiDex.install(this)
        initPrefHelper()
        AudienceNetworkAds.initialize(this)
        MobileAds.initialize(this)

    }

    companion object {
        private var instance: MyApp? = null
        /**
         * Renames the property getter so it does not clash on the JVM with the explicit
         * getPrefHelper() function below.
         */
        @get:JvmName("prefHelperValue")
        lateinit var prefHelper: AppPreferences
        lateinit var appPreferences: AppPreferences
        lateinit var preferences: AppPreferences
        lateinit var prefs: AppPreferences

        @JvmStatic
        fun getPrefHelper(): AppPreferences = prefHelper

        /** Points every name of the one AppPreferences at the app's SharedPreferences. */
        fun initPrefHelper() {
            prefHelper = AppPreferences.getInstance(applicationContext())
            appPreferences = prefHelper
            preferences = prefHelper
            prefs = prefHelper
        }

        fun applicationContext() : MyApp {
            // The cast fails if this is called while instance is still null.
            return instance as MyApp
        }
    }

    /**
     * Gives Java callers a static getPrefHelper through a nested object.
     */
    object PrefHelperAccessor {
        @JvmStatic
        fun getPrefHelper(): AppPreferences = MyApp.prefHelper
    }
}
