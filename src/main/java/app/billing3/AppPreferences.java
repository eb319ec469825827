/*
 * Stores the app's ad, onboarding, language and subscription settings in one SharedPreferences
 * file, and most methods read or write one fixed key with a fixed default. getInstance opens the
 * file on its first call and puts it in static fields, which the accessors then read, so
 * getInstance must run before any other method is used. Strings and most booleans are written
 * through StringBuilderFactory.putString and putBoolean. Ints and a few boxed booleans are written
 * directly with edit().put...().apply(). Many methods are aliases that delegate to another
 * accessor and so share its key and default.
 */
package app.billing3;

import android.content.Context;
import android.content.SharedPreferences;

import app.camera.StringBuilderFactory;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

/**
 * The public constructor only stores a context, and every accessor works on the static prefs
 * field, so any instance reads and writes the same file. Only getInstance fills that field.
 */
public final class AppPreferences {
    /**
     * Cached singleton, null until the first getInstance call creates it; later calls return this
     * same object.
     */
    public static AppPreferences instance;
    /**
     * The SharedPreferences that the accessors read and write. It is null until getInstance runs,
     * so calling an accessor before that throws NullPointerException.
     */
    public static SharedPreferences prefs;
    /**
     * getInstance assigns preferences and sharedPreferences the same object as prefs, so a write
     * through any of the three is visible through the others.
     */
    public static SharedPreferences preferences;
    public static SharedPreferences sharedPreferences;
    public Context context;

    public AppPreferences(Context context2) {
        this.context = context2;
    }

    public String getAllBannerAdmob() {
        return prefs.getString("set_all_banner_admob", "");
    }

    /**
     * Defaults to true when the key was never written, unlike the counter and splash loading flags
     * below, which default to false.
     */
    public Boolean getAllBannerAdmobLoading() {
        return Boolean.valueOf(prefs.getBoolean("set_all_banner_admob_loading", true));
    }

    public String getCameraBanner() {
        return prefs.getString("setCameraBanner", "");
    }

    /**
     * Stored as an int despite the is prefix, and returns 0 when the key is absent;
     * getOnBoardingControl delegates here.
     */
    public int getBoardingControl() {
        return prefs.getInt("isBoardingControl", 0);
    }

    public String getCounterPdfAdmobI() {
        return prefs.getString("set_Counter_pdf_admob_i", "");
    }

    public Boolean getCounterPdfAdmobILoading() {
        return Boolean.valueOf(prefs.getBoolean("set_Counter_pdf_admob_i_loading", false));
    }

    /**
     * Prices are display strings, not numbers. These three return the stored text, or a fixed
     * fallback ($30 weekly, $240 monthly, $300 yearly) when the key is absent. None of the named
     * setters in this class write these _o_subscription keys.
     */
    public String getMonthlyPriceSubscription() {
        return prefs.getString("getMonthlyPrice_o_subscription", "$240");
    }

    public String getOnBoardNative() {
        return prefs.getString("setOnBoardNative", "");
    }

    public String getSplashPdfAdmobI() {
        return prefs.getString("set_splash_pdf_admob_i", "");
    }

    public Boolean getSplashPdfAdmobILoading() {
        return Boolean.valueOf(prefs.getBoolean("set_splash_pdf_admob_i_loading", false));
    }

    /**
     * Defaults to 1 when unset. setTypePremium writes the same key, and getPrefTypePremium,
     * getDialogType and getPromptDialogCount all return this value.
     */
    public int getTypePremium() {
        return prefs.getInt("typePremium", 1);
    }

    public String getWeeklyPriceSubscription() {
        return prefs.getString("getWeeklyPrice_o_subscription", "$30");
    }

    public String getYearlyPriceSubscription() {
        return prefs.getString("getYearlyPrice_o_subscription", "$300");
    }

    /**
     * Backs isPurchased, isPremium, getPrefIsAppPurchased and isPromptButtonHidden. It stays false
     * until setAppPurchased(true) is stored, which PurchaseListener does after a successful,
     * non-empty purchase update.
     */
    public boolean isAppPurchased() {
        return prefs.getBoolean("isAppPurchased", false);
    }

    /**
     * Both camera banner flags default to true when unset, as do the crop banner flags read
     * further down.
     */
    public boolean isCameraBannerControl() {
        return prefs.getBoolean("isCameraBannerControl", true);
    }

    public boolean isCameraBannerTopBottom() {
        return prefs.getBoolean("isCameraBannerTopBottom", true);
    }

    /**
     * From here to isYearlyPurchaseLimited, each plan flag returns false when its key is absent.
     */
    public boolean isForeverPurchase() {
        return prefs.getBoolean("ForeverPurchase", false);
    }

    public boolean isForeverPurchaseLimited() {
        return prefs.getBoolean("ForeverPurchaseLimited", false);
    }

    public boolean isMonthlyPurchase() {
        return prefs.getBoolean("MonthlyPurchase", false);
    }

    public boolean isMonthlyPurchaseLimited() {
        return prefs.getBoolean("MonthlyPurchaseLimited", false);
    }

    public boolean isMonthlyPurchaseOffer() {
        return prefs.getBoolean("MonthlyPurchaseOffer", false);
    }

    public boolean isNativeLangLarge() {
        return prefs.getBoolean("isNativeLangLarge", false);
    }

    public boolean isOnBoardNativeLarge() {
        return prefs.getBoolean("OnBoardNativeLarge", false);
    }

    public boolean isWeeklyPurchase() {
        return prefs.getBoolean("WeeklyPurchase", false);
    }

    public boolean isWeeklyPurchaseLimited() {
        return prefs.getBoolean("WeeklyPurchaseLimited", false);
    }

    public boolean isWeeklyPurchaseOffer() {
        return prefs.getBoolean("WeeklyPurchaseOffer", false);
    }

    public boolean isWeeklyTrialPurchase() {
        return prefs.getBoolean("WeeklyTrialPurchase", false);
    }

    public boolean isYearlyPurchase() {
        return prefs.getBoolean("YearlyPurchase", false);
    }

    public boolean isYearlyPurchaseLimited() {
        return prefs.getBoolean("YearlyPurchaseLimited", false);
    }

    /**
     * Hands prefs, the key and the value to StringBuilderFactory.putBoolean; setPurchased and
     * setPurchasedInPref both route here.
     */
    public void setAppPurchased(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isAppPurchased", z);
    }

    public void setCameraBanner(String str) {
        StringBuilderFactory.putString(prefs, "setCameraBanner", str);
    }

    public void setCameraBannerControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isCameraBannerControl", z);
    }

    public void setCameraBannerTopBottom(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isCameraBannerTopBottom", z);
    }

    /**
     * Writes the key that isCameraControl reads with a false default. setCameraControlFirstTime
     * pairs with isCameraControlFirstTimed in the same way.
     */
    public void setCameraControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isCameraControl", z);
    }

    public void setCameraControlFirstTime(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isCameraControlFirstTime", z);
    }

    /**
     * The crop banner string and the two crop flags written here are read back by
     * getPrefSetCropBanner, getPrefIsCropBannerControl and getCropBannerTopBottom. The two flags
     * default to true there.
     */
    public void setCropBanner(String str) {
        StringBuilderFactory.putString(prefs, "setCropBanner", str);
    }

    public void setCropBannerControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isCropBannerControl", z);
    }

    public void setCropBannerTopBottom(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isCropBannerTopBottom", z);
    }

    public void setDashBannerBottom(String str) {
        StringBuilderFactory.putString(prefs, "setDashBannerBottom", str);
    }

    public void setDashBannerBottomControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setDashBannerBottomControl", z);
    }

    public void setDashNatBanBottomControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setDashNatBanBottomControl", z);
    }

    /**
     * Stores under set_Dashboard_banner, the key that get_Dashboard_banner reads back with an
     * empty-string default.
     */
    public void setDashboardBanner(String str) {
        StringBuilderFactory.putString(prefs, "set_Dashboard_banner", str);
    }

    /**
     * Unlike most boolean setters, this writes directly with edit().putBoolean(...).apply(). apply
     * updates the in-memory map at once and saves to disk in the background, so a following read
     * already sees the value. The parameter is a boxed Boolean, so passing null throws
     * NullPointerException at booleanValue().
     */
    public void setDashboardBannerLoading(Boolean bool) {
        prefs.edit().putBoolean("set_Dashboard_banner_loading", bool.booleanValue()).apply();
    }

    public void setDashboardNative(String str) {
        StringBuilderFactory.putString(prefs, "Dashboard_native", str);
    }

    /**
     * Ints are written with the same direct apply pattern, so the new value is readable
     * immediately after the call.
     */
    public void setDashboardNativeCta(int i) {
        prefs.edit().putInt("dashboard_native_CTA", i).apply();
    }

    /**
     * Also takes a boxed Boolean, so null throws. get_Dashboard_NativeLoading reads this key back
     * with a false default.
     */
    public void setDashboardNativeLoading(Boolean bool) {
        prefs.edit().putBoolean("Dashboard_nativeLoading", bool.booleanValue()).apply();
    }

    public void setEditBanner(String str) {
        StringBuilderFactory.putString(prefs, "setEditBanner", str);
    }

    public void setEditBannerControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isEditBannerControl", z);
    }

    public void setEditBannerTopBottom(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isEditBannerTopBottom", z);
    }

    public void setForeverPurchase(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "ForeverPurchase", z);
    }

    public void setForeverPurchaseLimited(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "ForeverPurchaseLimited", z);
    }

    public void setFreeDay(int i) {
        prefs.edit().putInt("set_free_day", i).apply();
    }

    public void setLanguageControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isLanguageControl", z);
    }

    public void setLanguageControlFirstTime(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isLanguageControlFirstTime", z);
    }

    /**
     * Writes under the key getLanguageNative, which the getLanguageNative() method reads. Key
     * strings here start with get or set whichever side uses them, so match keys by their string,
     * not by method name.
     */
    public void setLanguageNative(String str) {
        StringBuilderFactory.putString(prefs, "getLanguageNative", str);
    }

    /**
     * Read back by getLanguageNativeCtaInt and its alias getNativeLanguageCta, which return 0 when
     * the key is absent.
     */
    public void setLanguageNativeCta(int i) {
        prefs.edit().putInt("setLanguageNativeCta_int", i).apply();
    }

    /**
     * The key ends in a lowercase loading; isLanguageNativeLoading reads the same spelling.
     */
    public void setLanguageNativeLoading(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setLanguageNativeloading", z);
    }

    public void setLanguageShowF(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "LanguageShowF", z);
    }

    public void setLanguageShowFs(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "LanguageShowFs", z);
    }

    public void setMonthlyPremiumOff(String str) {
        StringBuilderFactory.putString(prefs, "MonthlyPremium_off", str);
    }

    public void setMonthlyPremiumP(String str) {
        StringBuilderFactory.putString(prefs, "MonthlyPremium_p", str);
    }

    public void setMonthlyPurchase(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "MonthlyPurchase", z);
    }

    public void setMonthlyPurchaseLimited(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "MonthlyPurchaseLimited", z);
    }

    public void setMonthlyPurchaseOffer(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "MonthlyPurchaseOffer", z);
    }

    /**
     * Writes the same MonthlyPremiumTrialPurchase key as setMonthlyPremiumTrialPurchase, so
     * whichever of the two runs last decides the stored value.
     */
    public void setMonthlyTrialPurchase(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "MonthlyPremiumTrialPurchase", z);
    }

    public void setNativeLangLarge(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isNativeLangLarge", z);
    }

    public void setNativeLangRefresh(String str) {
        StringBuilderFactory.putString(prefs, "NativeLangRefresh", str);
    }

    public void setNativeLangRefreshControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isNativeLangRefreshControl", z);
    }

    /**
     * The int key isNativeLangRefreshCTAInt is read by getNativeLangRefreshCtaInt with a default
     * of 0.
     */
    public void setNativeLangRefreshCtaInt(int i) {
        prefs.edit().putInt("isNativeLangRefreshCTAInt", i).apply();
    }

    public void setNativeLangRefreshLarge(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isNativeLangRefreshLarge", z);
    }

    public void setNormalPremium(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "NormalPremium", z);
    }

    /**
     * isOnBoardControl and isOnBoardingControl (set further down) are separate keys. The getter
     * for the first defaults to false and the getter for the second to true.
     */
    public void setOnBoardControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isOnBoardControl", z);
    }

    public void setOnBoardControlFirstTime(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isOnBoardControlFirstTime", z);
    }

    public void setOnBoardNative(String str) {
        StringBuilderFactory.putString(prefs, "setOnBoardNative", str);
    }

    public void setOnBoardNativeCtaInt(int i) {
        prefs.edit().putInt("setOnBoardNativeCtaInt", i).apply();
    }

    public void setOnBoardNativeFive(String str) {
        StringBuilderFactory.putString(prefs, "setOnBoardNativeFive", str);
    }

    public void setOnBoardNativeFiveCtaInt(int i) {
        prefs.edit().putInt("setOnBoardNativeFiveCtaInt", i).apply();
    }

    public void setOnBoardNativeFiveLoading(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setOnBoardNativeFiveLoading", z);
    }

    public void setOnBoardNativeFour(String str) {
        StringBuilderFactory.putString(prefs, "setOnBoardNativeFour", str);
    }

    public void setOnBoardNativeFourCtaInt(int i) {
        prefs.edit().putInt("setOnBoardNativeFourCtaInt", i).apply();
    }

    public void setOnBoardNativeFourLoading(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setOnBoardNativeFourLoading", z);
    }

    /**
     * Written under setOnBoardNativeFullOne, which isOnBoardingNativeFullOne reads; the FullTwo
     * pair works the same way.
     */
    public void setOnBoardNativeFullOne(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setOnBoardNativeFullOne", z);
    }

    public void setOnBoardNativeFullTwo(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setOnBoardNativeFullTwo", z);
    }

    public void setOnBoardNativeLarge(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "OnBoardNativeLarge", z);
    }

    public void setOnBoardNativeLoadControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "OnBoardNativeLoadControl", z);
    }

    public void setOnBoardNativeLoading(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setOnBoardNativeLoading", z);
    }

    public void setOnBoardNativeThree(String str) {
        StringBuilderFactory.putString(prefs, "setOnBoardNativeThree", str);
    }

    public void setOnBoardNativeThreeCtaInt(int i) {
        prefs.edit().putInt("setOnBoardNativeThreeCtaInt", i).apply();
    }

    public void setOnBoardNativeThreeLarge(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "OnBoardNativeThreeLarge", z);
    }

    public void setOnBoardNativeThreeLoading(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setOnBoardNativeThreeLoading", z);
    }

    public void setOnBoardNativeTwo(String str) {
        StringBuilderFactory.putString(prefs, "setOnBoardNativeTwo", str);
    }

    public void setOnBoardNativeTwoCtaInt(int i) {
        prefs.edit().putInt("setOnBoardNativeTwoCtaInt", i).apply();
    }

    public void setOnBoardNativeTwoLarge(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "OnBoardNativeTwoLarge", z);
    }

    public void setOnBoardNativeTwoLoading(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setOnBoardNativeTwoLoading", z);
    }

    public void setOnBoardingControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isOnBoardingControl", z);
    }

    public void setOnBoardingFirstTime(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isOnBoardingFirstTime", z);
    }

    public void setOnBoardingNative(String str) {
        StringBuilderFactory.putString(prefs, "setOnBoardingNative", str);
    }

    public void setOnBoardingNativeCta(int i) {
        prefs.edit().putInt("setOnBoardingNativeCta", i).apply();
    }

    public void setOnBoardingNativeLarge(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "OnBoardingNativeLarge", z);
    }

    public void setPdfBanner(String str) {
        StringBuilderFactory.putString(prefs, "setPdfBanner", str);
    }

    public void setPdfBannerControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isPdfBannerControl", z);
    }

    public void setPdfNatBannerControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isPdfNatBannerControl", z);
    }

    public void setPremiumControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isPremiumControl", z);
    }

    public void setPremiumControlFirstTime(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isPremiumControlFirstTime", z);
    }

    public void setPremiumDialogShow(int i) {
        prefs.edit().putInt("set_premium_dialog_show", i).apply();
    }

    public void setSaveIntControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setSaveIntControl", z);
    }

    /**
     * Shares its key with getSetTimeBaseAdTimer, which returns 30000 until a value is written
     * here.
     */
    public void setTimeBaseAdTimer(int i) {
        prefs.edit().putInt("setTimeBaseAdTimer", i).apply();
    }

    public void setTypePremium(int i) {
        prefs.edit().putInt("typePremium", i).apply();
    }

    /**
     * Viewer native settings are read back by getViewerAllNative, getCta, isLoading and
     * getViewerNativeLarge, whose names do not mention the viewer. The CTA int defaults to 0
     * there, and both flags default to false.
     */
    public void setViewerNative(String str) {
        StringBuilderFactory.putString(prefs, "Viewer_native", str);
    }

    public void setViewerNativeCta(int i) {
        prefs.edit().putInt("set_Viewer_Native_Cta", i).apply();
    }

    public void setViewerNativeLarge(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "ViewerNativeLarge", z);
    }

    public void setViewerNativeLoading(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "Viewer_native_Loading", z);
    }

    public void setWeeklyPremiumOff(String str) {
        StringBuilderFactory.putString(prefs, "WeeklyPremium_off", str);
    }

    public void setWeeklyPremiumP(String str) {
        StringBuilderFactory.putString(prefs, "WeeklyPremium_p", str);
    }

    public void setWeeklyPurchase(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "WeeklyPurchase", z);
    }

    public void setWeeklyPurchaseLimited(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "WeeklyPurchaseLimited", z);
    }

    public void setWeeklyPurchaseOffer(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "WeeklyPurchaseOffer", z);
    }

    public void setWeeklyTrialOff(String str) {
        StringBuilderFactory.putString(prefs, "getWeekly_trial_off", str);
    }

    public void setWeeklyTrialP(String str) {
        StringBuilderFactory.putString(prefs, "getWeekly_trial_p", str);
    }

    /**
     * Writes WeeklyPremiumTrialPurchase, the same key that setWeeklyPremiumTrialPurchase writes.
     */
    public void setWeeklyTrialPurchase(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "WeeklyPremiumTrialPurchase", z);
    }

    public void setWeeklyTrialSave(String str) {
        StringBuilderFactory.putString(prefs, "set_weekly_trial_save", str);
    }

    public void setYearlyPurchase(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "YearlyPurchase", z);
    }

    public void setYearlyPurchaseLimited(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "YearlyPurchaseLimited", z);
    }

    /**
     * Returns the static SharedPreferences, which is null if getInstance has not yet run. Writes
     * made directly on it skip the StringBuilderFactory helpers.
     */
    public SharedPreferences getPrefs() {
        return prefs;
    }

    /**
     * Returns the same object as getPrefs once getInstance has run, because both fields are
     * assigned together there.
     */
    public SharedPreferences getSharedPreferences() {
        return sharedPreferences;
    }

    /**
     * Generic reads take a caller-chosen key and default. A key stored under another type makes
     * the SharedPreferences get throw ClassCastException, for example getInt on a key written by
     * putString.
     */
    public boolean getBoolean(String key, boolean z) {
        return prefs.getBoolean(key, z);
    }

    public int getInt(String key, int i) {
        return prefs.getInt(key, i);
    }

    public String getString(String key, String str) {
        return prefs.getString(key, str);
    }

    /**
     * Identical to getString: same lookup, same default handling.
     */
    public String getStringPref(String key, String str) {
        return prefs.getString(key, str);
    }

    /**
     * putString, savePref and setStringPref below all make the same StringBuilderFactory.putString
     * call, so any of them can be used for a string key.
     */
    public void putBoolean(String key, boolean z) {
        StringBuilderFactory.putBoolean(prefs, key, z);
    }

    public void putString(String key, String str) {
        StringBuilderFactory.putString(prefs, key, str);
    }

    public void savePref(String key, String str) {
        StringBuilderFactory.putString(prefs, key, str);
    }

    public void setStringPref(String key, String str) {
        StringBuilderFactory.putString(prefs, key, str);
    }

    public boolean isPurchased() {
        return isAppPurchased();
    }

    public void setPurchased(boolean z) {
        setAppPurchased(z);
    }

    public void setPurchasedInPref(boolean z) {
        setAppPurchased(z);
    }

    /**
     * isPremium and isPromptButtonHidden both just mirror the purchased flag, so they flip
     * together when setAppPurchased changes it.
     */
    public boolean isPremium() {
        return isAppPurchased();
    }

    public boolean getPrefIsAppPurchased() {
        return isAppPurchased();
    }

    public boolean isPromptButtonHidden() {
        return isAppPurchased();
    }

    public int getPrefTypePremium() {
        return getTypePremium();
    }

    /**
     * Both this and getPromptDialogCount return typePremium, which defaults to 1, despite their
     * names.
     */
    public int getDialogType() {
        return getTypePremium();
    }

    public int getPromptDialogCount() {
        return getTypePremium();
    }

    public String get_all_banner_admob() {
        return getAllBannerAdmob();
    }

    public Boolean get_all_banner_admob_loading() {
        return getAllBannerAdmobLoading();
    }

    /**
     * get_Counter_int, getCounterInt and getPrefCounterPdfAdmobI all return the
     * set_Counter_pdf_admob_i string, which is empty when unset.
     */
    public String get_Counter_int() {
        return getCounterPdfAdmobI();
    }

    public String getCounterInt() {
        return getCounterPdfAdmobI();
    }

    public String getPrefCounterPdfAdmobI() {
        return getCounterPdfAdmobI();
    }

    public Boolean get_Counter_int_loading() {
        return getCounterPdfAdmobILoading();
    }

    public Boolean getCounterIntLoading() {
        return getCounterPdfAdmobILoading();
    }

    public Boolean getAllCounterPdfAdmobILoading() {
        return getCounterPdfAdmobILoading();
    }

    /**
     * Reads its own key with an empty default and, unlike its neighbours, does not delegate to the
     * counter getters.
     */
    public String getAllCounterPdfAdmobICompleted() {
        return prefs.getString("setAllCounterPdfAdmobICompleted", "");
    }

    public String get_Splash_int() {
        return getSplashPdfAdmobI();
    }

    public String get_Splash_pdf_admob_i() {
        return getSplashPdfAdmobI();
    }

    public Boolean get_Splash_int_loading() {
        return getSplashPdfAdmobILoading();
    }

    public String get_Dashboard_banner() {
        return prefs.getString("set_Dashboard_banner", "");
    }

    /**
     * Defaults to true, while get_Dashboard_NativeLoading just below defaults to false.
     */
    public Boolean get_Dashboard_banner_loading() {
        return Boolean.valueOf(prefs.getBoolean("set_Dashboard_banner_loading", true));
    }

    public String get_Dashboard_Native() {
        return prefs.getString("Dashboard_native", "");
    }

    public Boolean get_Dashboard_NativeLoading() {
        return Boolean.valueOf(prefs.getBoolean("Dashboard_nativeLoading", false));
    }

    public String getViewerAllNative() {
        return prefs.getString("Viewer_native", "");
    }

    /**
     * Reads the viewer CTA int written by setViewerNativeCta, and returns 0 when unset.
     */
    public int getCta() {
        return prefs.getInt("set_Viewer_Native_Cta", 0);
    }

    public boolean isLoading() {
        return prefs.getBoolean("Viewer_native_Loading", false);
    }

    public boolean getViewerNativeLarge() {
        return prefs.getBoolean("ViewerNativeLarge", false);
    }

    public boolean getCameraBannerTopBottom() {
        return isCameraBannerTopBottom();
    }

    public boolean isCameraControl() {
        return prefs.getBoolean("isCameraControl", false);
    }

    /**
     * The method name ends in Timed, but the key read is isCameraControlFirstTime, the one
     * setCameraControlFirstTime writes.
     */
    public boolean isCameraControlFirstTimed() {
        return prefs.getBoolean("isCameraControlFirstTime", false);
    }

    public boolean getCropBannerTopBottom() {
        return prefs.getBoolean("isCropBannerTopBottom", true);
    }

    public boolean getPrefIsCropBannerControl() {
        return prefs.getBoolean("isCropBannerControl", true);
    }

    public String getPrefSetCropBanner() {
        return prefs.getString("setCropBanner", "");
    }

    public String getLanguageNative() {
        return prefs.getString("getLanguageNative", "");
    }

    public int getLanguageNativeCtaInt() {
        return prefs.getInt("setLanguageNativeCta_int", 0);
    }

    public int getNativeLanguageCta() {
        return getLanguageNativeCtaInt();
    }

    public boolean isLanguageNativeLoading() {
        return prefs.getBoolean("setLanguageNativeloading", false);
    }

    public boolean isNativeLangRefreshControl() {
        return prefs.getBoolean("isNativeLangRefreshControl", false);
    }

    public boolean isNativeLangRefreshLarge() {
        return prefs.getBoolean("isNativeLangRefreshLarge", false);
    }

    public int getNativeLangRefreshCtaInt() {
        return prefs.getInt("isNativeLangRefreshCTAInt", 0);
    }

    /**
     * Returns an empty string until setSelectedLanguage has stored a value.
     */
    public String getSelectedLanguage() {
        return prefs.getString("setSelectedLanguage", "");
    }

    public void setSelectedLanguage(String str) {
        StringBuilderFactory.putString(prefs, "setSelectedLanguage", str);
    }

    /**
     * Defaults to false when the key is absent; isFirstTime just below returns this same value.
     */
    public boolean isUserFirstTime() {
        return prefs.getBoolean("isUserFirstTime", false);
    }

    public boolean isFirstTime() {
        return isUserFirstTime();
    }

    public boolean isOnBoardControl() {
        return prefs.getBoolean("isOnBoardControl", false);
    }

    public boolean isOnBoardControlFirstTime() {
        return prefs.getBoolean("isOnBoardControlFirstTime", false);
    }

    /**
     * The only onboarding flag here whose default is true.
     */
    public boolean isOnBoardingControl() {
        return prefs.getBoolean("isOnBoardingControl", true);
    }

    public boolean isOnBoardingFirstTime() {
        return prefs.getBoolean("isOnBoardingFirstTime", false);
    }

    public int getOnBoardingControl() {
        return getBoardingControl();
    }

    /**
     * isOnBoardingNative and isOnBoardingNativeFive read keys that none of the named setters in
     * this class write, so they return false unless a generic putBoolean stores them.
     */
    public boolean isOnBoardingNative() {
        return prefs.getBoolean("isOnBoardingNative", false);
    }

    public boolean isOnBoardingNativeFive() {
        return prefs.getBoolean("isOnBoardingNativeFive", false);
    }

    public boolean isOnBoardingNativeFullOne() {
        return prefs.getBoolean("setOnBoardNativeFullOne", false);
    }

    public boolean isOnBoardingNativeFullTwo() {
        return prefs.getBoolean("setOnBoardNativeFullTwo", false);
    }

    public boolean getSetTimebaseAd() {
        return setTimebaseAd();
    }

    /**
     * Despite the set prefix this only reads the setTimebaseAd flag, which defaults to false;
     * getSetTimebaseAd returns the same value.
     */
    public boolean setTimebaseAd() {
        return prefs.getBoolean("setTimebaseAd", false);
    }

    /**
     * Returns 30000 when setTimeBaseAdTimer has never stored a value.
     */
    public int getSetTimeBaseAdTimer() {
        return prefs.getInt("setTimeBaseAdTimer", 30000);
    }

    public void saveTempStatus(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "saveTempStatus", z);
    }

    /**
     * Returns false until setPreferenceInitialized(true) has been stored.
     */
    public boolean getPreferenceInitialized() {
        return prefs.getBoolean("setPreferenceInitialized", false);
    }

    public void setPreferenceInitialized(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setPreferenceInitialized", z);
    }

    /**
     * Each price getter has its own fixed fallback; for example, getWeeklyPrice gives "$50" when
     * its key is absent. These keys are distinct from the keys written by the setPrice and
     * setWeekly...Price setters below.
     */
    public String getWeeklyPrice() {
        return prefs.getString("getWeekly_p", "$50");
    }

    public String getMonthlyPrice() {
        return prefs.getString("monthly_p", "$100");
    }

    public String getWeeklyPrice_o() {
        return prefs.getString("getWeeklyPrice_o", "$80");
    }

    public String monthlyPrice_o() {
        return prefs.getString("monthlyPrice_o", "$120");
    }

    public String lifetime_p() {
        return prefs.getString("lifetime_p", "$200");
    }

    public String getWeeklyOffPrice() {
        return prefs.getString("weekly_offPrice", "$12");
    }

    public String getMonthlyOffPrice() {
        return prefs.getString("monthly_offPrice", "$120");
    }

    /**
     * The setPriceWeeklyTrial and setPriceYearly keys are the ones PriceWeeklyCallable and
     * DispatchCallable read back for their log lines.
     */
    public void setPriceWeeklyTrial(String str) {
        StringBuilderFactory.putString(prefs, "setPriceWeeklyTrial", str);
    }

    public void setPriceYearly(String str) {
        StringBuilderFactory.putString(prefs, "setPriceYearly", str);
    }

    public void setWeeklyTrialPrice(String str) {
        StringBuilderFactory.putString(prefs, "setWeeklyTrialPrice", str);
    }

    public void setWeeklyTrialIntroPrice(String str) {
        StringBuilderFactory.putString(prefs, "setWeeklyTrialIntroPrice", str);
    }

    public void setWeeklyPremiumTrialPrice(String str) {
        StringBuilderFactory.putString(prefs, "setWeeklyPremiumTrialPrice", str);
    }

    public void setWeeklyPremiumTrialIntroPrice(String str) {
        StringBuilderFactory.putString(prefs, "setWeeklyPremiumTrialIntroPrice", str);
    }

    public void setMonthlyPremiumTrialPrice(String str) {
        StringBuilderFactory.putString(prefs, "setMonthlyPremiumTrialPrice", str);
    }

    public void setMonthlyPremiumTrialIntroPrice(String str) {
        StringBuilderFactory.putString(prefs, "setMonthlyPremiumTrialIntroPrice", str);
    }

    public void setWeeklyPremiumTrialPurchase(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "WeeklyPremiumTrialPurchase", z);
    }

    /**
     * Writes the same key as setMonthlyTrialPurchase.
     */
    public void setMonthlyPremiumTrialPurchase(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "MonthlyPremiumTrialPurchase", z);
    }

    /**
     * Each limited purchased flag has a getter and setter on one key, and the getter defaults to
     * false.
     */
    public boolean isWeeklyLimitedPurchased() {
        return prefs.getBoolean("setWeeklyLimitedPurchased", false);
    }

    public void setWeeklyLimitedPurchased(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setWeeklyLimitedPurchased", z);
    }

    public boolean isMonthlyLimitedPurchased() {
        return prefs.getBoolean("setMonthlyLimitedPurchased", false);
    }

    public void setMonthlyLimitedPurchased(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setMonthlyLimitedPurchased", z);
    }

    public boolean isLimitedPurchased() {
        return prefs.getBoolean("setLimitedPurchased", false);
    }

    public void setLimitedPurchased(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setLimitedPurchased", z);
    }

    public void setLimitedRestored(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setLimitedRestored", z);
    }

    /**
     * No named setter in this class writes the restored and product purchased keys read from here
     * down, so each returns false unless a generic putBoolean has stored it.
     */
    public boolean isWeeklyLimitedRestored() {
        return prefs.getBoolean("setWeeklyLimitedRestored", false);
    }

    public boolean isWeeklyProductPurchased() {
        return prefs.getBoolean("setWeeklyProductPurchased", false);
    }

    public boolean isWeeklyProductRestored() {
        return prefs.getBoolean("setWeeklyProductRestored", false);
    }

    public boolean isMonthlyProductPurchased() {
        return prefs.getBoolean("setMonthlyProductPurchased", false);
    }

    public boolean isMonthlyProductRestored() {
        return prefs.getBoolean("setMonthlyProductRestored", false);
    }

    public boolean isYearlyProductPurchased() {
        return prefs.getBoolean("setYearlyProductPurchased", false);
    }

    public boolean isLifetimePurchased() {
        return prefs.getBoolean("setLifetimePurchased", false);
    }

    public boolean isLifetimeRestored() {
        return prefs.getBoolean("setLifetimeRestored", false);
    }

    /**
     * On the first call, opens the file named by the app_name string resource in mode 0
     * (Context.MODE_PRIVATE) and fills all three static aliases before building the instance.
     * Later calls skip the block, ignore their context argument and return the first instance.
     */
    public static AppPreferences getInstance(Context context2) {
        if (instance == null) {
            prefs = context2.getSharedPreferences(context2.getString(R.string.app_name), 0);
            preferences = prefs;
            sharedPreferences = prefs;
            instance = new AppPreferences(context2);
        }
        return instance;
    }
}
