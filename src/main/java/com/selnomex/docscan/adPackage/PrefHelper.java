/*
 * Wraps one private SharedPreferences file behind a per-application singleton, with a getter and
 * setter per key. Values never written read as defaults: text as an empty string, ads allowed as
 * true, priority as 2 and counters as 0. Setters use apply, so a later get on the same instance
 * sees the value at once while the disk write happens in the background.
 */
package com.selnomex.docscan.adPackage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The older activities' preferences: the ad ids that the splash reads from remote config, whether
 * ads are allowed, the network priority, the button counters and the price of ad removal.
 */
public class PrefHelper {

    private static final String FILE = "older_activities_prefs";
    /**
     * Shared by every caller. getPrefInstance is synchronized, so concurrent first calls build
     * only one instance.
     */
    private static PrefHelper instance;
    private final Context appContext;
    /**
     * Opened once in the constructor and reused by every getter and setter.
     */
    private final SharedPreferences prefs;

    private PrefHelper(Context appContext) {
        this.appContext = appContext;
        prefs = appContext.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The one instance of the running application. */
    public static synchronized PrefHelper getPrefInstance(Context context) {
        // Only the application context is kept, so the static instance does not keep an activity
        // alive.
        Context app = context.getApplicationContext();
        // The instance is also rebuilt when a different application context is passed, so it never
        // reads through an old context.
        if (instance == null || instance.appContext != app) {
            instance = new PrefHelper(app);
        }
        return instance;
    }

    private String getText(String key) {
        // Every id and the price go through here, so this one default covers all text keys.
        return prefs.getString(key, "");
    }

    private void putText(String key, String value) {
        // apply returns before the disk write and reports no failure.
        prefs.edit().putString(key, value).apply();
    }

    public boolean isAdsAllowed() {
        // Ads count as allowed until setAllowAds(false) is stored.
        return prefs.getBoolean("allow_ads", true);
    }

    public void setAllowAds(boolean allowed) {
        prefs.edit().putBoolean("allow_ads", allowed).apply();
    }

    public int getPriority() {
        // Reads 2 until setPriority stores another value. The value is not range-checked here.
        return prefs.getInt("ads_priority", 2);
    }

    public void setPriority(int priority) {
        prefs.edit().putInt("ads_priority", priority).apply();
    }

    public String getSplashInterstitialAd() {
        return getText("splash_interstitial");
    }

    public void setSplashInterstitialAd(String id) {
        putText("splash_interstitial", id);
    }

    public String getSplashInterstitialAdmob() {
        return getText("splash_interstitial_admob");
    }

    public void setSplashInterstitialAdmob(String id) {
        putText("splash_interstitial_admob", id);
    }

    public String getSplashNative() {
        return getText("splash_native");
    }

    public void setSplashNative(String id) {
        putText("splash_native", id);
    }

    public String getSplashNativeAdmob() {
        return getText("splash_native_admob");
    }

    public void setSplashNativeAdmob(String id) {
        putText("splash_native_admob", id);
    }

    /**
     * Each id has a plain key and an _admob twin, and the two are stored independently.
     */
    public String getDashboardInterstitial() {
        return getText("dashboard_interstitial");
    }

    public void setDashboardInterstitial(String id) {
        putText("dashboard_interstitial", id);
    }

    public String getDashboardInterstitialAdmob() {
        return getText("dashboard_interstitial_admob");
    }

    public void setDashboardInterstitialAdmob(String id) {
        putText("dashboard_interstitial_admob", id);
    }

    public String getDashboardNative() {
        return getText("dashboard_native");
    }

    public void setDashboardNative(String id) {
        putText("dashboard_native", id);
    }

    public String getDashboardNativeAdmob() {
        return getText("dashboard_native_admob");
    }

    public void setDashboardNativeAdmob(String id) {
        putText("dashboard_native_admob", id);
    }

    public String getOtherInterstitial() {
        return getText("other_interstitial");
    }

    public void setOtherInterstitial(String id) {
        putText("other_interstitial", id);
    }

    public String getOtherInterstitialAdmob() {
        return getText("other_interstitial_admob");
    }

    public void setOtherInterstitialAdmob(String id) {
        putText("other_interstitial_admob", id);
    }

    public String getOtherNative() {
        return getText("other_native");
    }

    public void setOtherNative(String id) {
        putText("other_native", id);
    }

    public String getOtherNativeAdmob() {
        return getText("other_native_admob");
    }

    public void setOtherNativeAdmob(String id) {
        putText("other_native_admob", id);
    }

    public void setnativebanner(String id) {
        putText("native_banner", id);
    }

    /**
     * The price is kept as text, in whatever form the setter was given.
     */
    public String getAdPrices() {
        return getText("ad_price");
    }

    public void setAdPrices(String price) {
        putText("ad_price", price);
    }

    /**
     * Counters are stored as given: setters overwrite, so counting up means reading, adding and
     * writing back as separate steps.
     */
    public int getPlusBtnCounter() {
        return prefs.getInt("plus_btn_counter", 0);
    }

    public void setPlusBtnCounter(int count) {
        prefs.edit().putInt("plus_btn_counter", count).apply();
    }

    public int getRotateBtnCounter() {
        return prefs.getInt("rotate_btn_counter", 0);
    }

    public void setRotateBtnCounter(int count) {
        prefs.edit().putInt("rotate_btn_counter", count).apply();
    }

    public int getEffectBtnCounter() {
        return prefs.getInt("effect_btn_counter", 0);
    }

    public void setEffectBtnCounter(int count) {
        prefs.edit().putInt("effect_btn_counter", count).apply();
    }
}
