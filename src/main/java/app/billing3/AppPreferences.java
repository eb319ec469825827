package app.billing3;

import android.content.Context;
import android.content.SharedPreferences;

import app.camera.StringBuilderFactory;

import com.selnomex.docscan.docscanner.clearscan.documentscanner.R;

public final class AppPreferences {
    public static AppPreferences instance;
    public static SharedPreferences prefs;
    public Context context;

    public AppPreferences(Context context2) {
        this.context = context2;
    }

    public static String getAllBannerAdmob() {
        return prefs.getString("set_all_banner_admob", "");
    }

    public static Boolean getAllBannerAdmobLoading() {
        return Boolean.valueOf(prefs.getBoolean("set_all_banner_admob_loading", true));
    }

    public static String getCameraBanner() {
        return prefs.getString("setCameraBanner", "");
    }

    public static int getBoardingControl() {
        return prefs.getInt("isBoardingControl", 0);
    }

    public static String getCounterPdfAdmobI() {
        return prefs.getString("set_Counter_pdf_admob_i", "");
    }

    public static Boolean getCounterPdfAdmobILoading() {
        return Boolean.valueOf(prefs.getBoolean("set_Counter_pdf_admob_i_loading", false));
    }

    public static String getMonthlyPriceSubscription() {
        return prefs.getString("getMonthlyPrice_o_subscription", "$240");
    }

    public static String getOnBoardNative() {
        return prefs.getString("setOnBoardNative", "");
    }

    public static String getSplashPdfAdmobI() {
        return prefs.getString("set_splash_pdf_admob_i", "");
    }

    public static Boolean getSplashPdfAdmobILoading() {
        return Boolean.valueOf(prefs.getBoolean("set_splash_pdf_admob_i_loading", false));
    }

    public static int getTypePremium() {
        return prefs.getInt("typePremium", 1);
    }

    public static String getWeeklyPriceSubscription() {
        return prefs.getString("getWeeklyPrice_o_subscription", "$30");
    }

    public static String getYearlyPriceSubscription() {
        return prefs.getString("getYearlyPrice_o_subscription", "$300");
    }

    public static boolean isAppPurchased() {
        return prefs.getBoolean("isAppPurchased", false);
    }

    public static boolean isCameraBannerControl() {
        return prefs.getBoolean("isCameraBannerControl", true);
    }

    public static boolean isCameraBannerTopBottom() {
        return prefs.getBoolean("isCameraBannerTopBottom", true);
    }

    public static boolean isForeverPurchase() {
        return prefs.getBoolean("ForeverPurchase", false);
    }

    public static boolean isForeverPurchaseLimited() {
        return prefs.getBoolean("ForeverPurchaseLimited", false);
    }

    public static boolean isMonthlyPurchase() {
        return prefs.getBoolean("MonthlyPurchase", false);
    }

    public static boolean isMonthlyPurchaseLimited() {
        return prefs.getBoolean("MonthlyPurchaseLimited", false);
    }

    public static boolean isMonthlyPurchaseOffer() {
        return prefs.getBoolean("MonthlyPurchaseOffer", false);
    }

    public static boolean isNativeLangLarge() {
        return prefs.getBoolean("isNativeLangLarge", false);
    }

    public static boolean isOnBoardNativeLarge() {
        return prefs.getBoolean("OnBoardNativeLarge", false);
    }

    public static boolean isWeeklyPurchase() {
        return prefs.getBoolean("WeeklyPurchase", false);
    }

    public static boolean isWeeklyPurchaseLimited() {
        return prefs.getBoolean("WeeklyPurchaseLimited", false);
    }

    public static boolean isWeeklyPurchaseOffer() {
        return prefs.getBoolean("WeeklyPurchaseOffer", false);
    }

    public static boolean isWeeklyTrialPurchase() {
        return prefs.getBoolean("WeeklyTrialPurchase", false);
    }

    public static boolean isYearlyPurchase() {
        return prefs.getBoolean("YearlyPurchase", false);
    }

    public static boolean isYearlyPurchaseLimited() {
        return prefs.getBoolean("YearlyPurchaseLimited", false);
    }

    public static void setAppPurchased(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isAppPurchased", z);
    }

    public static void setCameraBanner(String str) {
        StringBuilderFactory.putString(prefs, "setCameraBanner", str);
    }

    public static void setCameraBannerControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isCameraBannerControl", z);
    }

    public static void setCameraBannerTopBottom(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isCameraBannerTopBottom", z);
    }

    public static void setCameraControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isCameraControl", z);
    }

    public static void setCameraControlFirstTime(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isCameraControlFirstTime", z);
    }

    public static void setCropBanner(String str) {
        StringBuilderFactory.putString(prefs, "setCropBanner", str);
    }

    public static void setCropBannerControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isCropBannerControl", z);
    }

    public static void setCropBannerTopBottom(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isCropBannerTopBottom", z);
    }

    public static void setDashBannerBottom(String str) {
        StringBuilderFactory.putString(prefs, "setDashBannerBottom", str);
    }

    public static void setDashBannerBottomControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setDashBannerBottomControl", z);
    }

    public static void setDashNatBanBottomControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setDashNatBanBottomControl", z);
    }

    public static void setDashboardBanner(String str) {
        StringBuilderFactory.putString(prefs, "set_Dashboard_banner", str);
    }

    public static void setDashboardBannerLoading(Boolean bool) {
        prefs.edit().putBoolean("set_Dashboard_banner_loading", bool.booleanValue()).apply();
    }

    public static void setDashboardNative(String str) {
        StringBuilderFactory.putString(prefs, "Dashboard_native", str);
    }

    public static void setDashboardNativeCta(int i) {
        prefs.edit().putInt("dashboard_native_CTA", i).apply();
    }

    public static void setDashboardNativeLoading(Boolean bool) {
        prefs.edit().putBoolean("Dashboard_nativeLoading", bool.booleanValue()).apply();
    }

    public static void setEditBanner(String str) {
        StringBuilderFactory.putString(prefs, "setEditBanner", str);
    }

    public static void setEditBannerControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isEditBannerControl", z);
    }

    public static void setEditBannerTopBottom(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isEditBannerTopBottom", z);
    }

    public static void setForeverPurchase(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "ForeverPurchase", z);
    }

    public static void setForeverPurchaseLimited(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "ForeverPurchaseLimited", z);
    }

    public static void setFreeDay(int i) {
        prefs.edit().putInt("set_free_day", i).apply();
    }

    public static void setLanguageControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isLanguageControl", z);
    }

    public static void setLanguageControlFirstTime(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isLanguageControlFirstTime", z);
    }

    public static void setLanguageNative(String str) {
        StringBuilderFactory.putString(prefs, "getLanguageNative", str);
    }

    public static void setLanguageNativeCta(int i) {
        prefs.edit().putInt("setLanguageNativeCta_int", i).apply();
    }

    public static void setLanguageNativeLoading(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setLanguageNativeloading", z);
    }

    public static void setLanguageShowF(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "LanguageShowF", z);
    }

    public static void setLanguageShowFs(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "LanguageShowFs", z);
    }

    public static void setMonthlyPremiumOff(String str) {
        StringBuilderFactory.putString(prefs, "MonthlyPremium_off", str);
    }

    public static void setMonthlyPremiumP(String str) {
        StringBuilderFactory.putString(prefs, "MonthlyPremium_p", str);
    }

    public static void setMonthlyPurchase(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "MonthlyPurchase", z);
    }

    public static void setMonthlyPurchaseLimited(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "MonthlyPurchaseLimited", z);
    }

    public static void setMonthlyPurchaseOffer(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "MonthlyPurchaseOffer", z);
    }

    public static void setMonthlyTrialPurchase(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "MonthlyPremiumTrialPurchase", z);
    }

    public static void setNativeLangLarge(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isNativeLangLarge", z);
    }

    public static void setNativeLangRefresh(String str) {
        StringBuilderFactory.putString(prefs, "NativeLangRefresh", str);
    }

    public static void setNativeLangRefreshControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isNativeLangRefreshControl", z);
    }

    public static void setNativeLangRefreshCtaInt(int i) {
        prefs.edit().putInt("isNativeLangRefreshCTAInt", i).apply();
    }

    public static void setNativeLangRefreshLarge(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isNativeLangRefreshLarge", z);
    }

    public static void setNormalPremium(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "NormalPremium", z);
    }

    public static void setOnBoardControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isOnBoardControl", z);
    }

    public static void setOnBoardControlFirstTime(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isOnBoardControlFirstTime", z);
    }

    public static void setOnBoardNative(String str) {
        StringBuilderFactory.putString(prefs, "setOnBoardNative", str);
    }

    public static void setOnBoardNativeCtaInt(int i) {
        prefs.edit().putInt("setOnBoardNativeCtaInt", i).apply();
    }

    public static void setOnBoardNativeFive(String str) {
        StringBuilderFactory.putString(prefs, "setOnBoardNativeFive", str);
    }

    public static void setOnBoardNativeFiveCtaInt(int i) {
        prefs.edit().putInt("setOnBoardNativeFiveCtaInt", i).apply();
    }

    public static void setOnBoardNativeFiveLoading(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setOnBoardNativeFiveLoading", z);
    }

    public static void setOnBoardNativeFour(String str) {
        StringBuilderFactory.putString(prefs, "setOnBoardNativeFour", str);
    }

    public static void setOnBoardNativeFourCtaInt(int i) {
        prefs.edit().putInt("setOnBoardNativeFourCtaInt", i).apply();
    }

    public static void setOnBoardNativeFourLoading(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setOnBoardNativeFourLoading", z);
    }

    public static void setOnBoardNativeFullOne(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setOnBoardNativeFullOne", z);
    }

    public static void setOnBoardNativeFullTwo(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setOnBoardNativeFullTwo", z);
    }

    public static void setOnBoardNativeLarge(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "OnBoardNativeLarge", z);
    }

    public static void setOnBoardNativeLoadControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "OnBoardNativeLoadControl", z);
    }

    public static void setOnBoardNativeLoading(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setOnBoardNativeLoading", z);
    }

    public static void setOnBoardNativeThree(String str) {
        StringBuilderFactory.putString(prefs, "setOnBoardNativeThree", str);
    }

    public static void setOnBoardNativeThreeCtaInt(int i) {
        prefs.edit().putInt("setOnBoardNativeThreeCtaInt", i).apply();
    }

    public static void setOnBoardNativeThreeLarge(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "OnBoardNativeThreeLarge", z);
    }

    public static void setOnBoardNativeThreeLoading(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setOnBoardNativeThreeLoading", z);
    }

    public static void setOnBoardNativeTwo(String str) {
        StringBuilderFactory.putString(prefs, "setOnBoardNativeTwo", str);
    }

    public static void setOnBoardNativeTwoCtaInt(int i) {
        prefs.edit().putInt("setOnBoardNativeTwoCtaInt", i).apply();
    }

    public static void setOnBoardNativeTwoLarge(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "OnBoardNativeTwoLarge", z);
    }

    public static void setOnBoardNativeTwoLoading(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setOnBoardNativeTwoLoading", z);
    }

    public static void setOnBoardingControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isOnBoardingControl", z);
    }

    public static void setOnBoardingFirstTime(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isOnBoardingFirstTime", z);
    }

    public static void setOnBoardingNative(String str) {
        StringBuilderFactory.putString(prefs, "setOnBoardingNative", str);
    }

    public static void setOnBoardingNativeCta(int i) {
        prefs.edit().putInt("setOnBoardingNativeCta", i).apply();
    }

    public static void setOnBoardingNativeLarge(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "OnBoardingNativeLarge", z);
    }

    public static void setPdfBanner(String str) {
        StringBuilderFactory.putString(prefs, "setPdfBanner", str);
    }

    public static void setPdfBannerControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isPdfBannerControl", z);
    }

    public static void setPdfNatBannerControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isPdfNatBannerControl", z);
    }

    public static void setPremiumControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isPremiumControl", z);
    }

    public static void setPremiumControlFirstTime(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "isPremiumControlFirstTime", z);
    }

    public static void setPremiumDialogShow(int i) {
        prefs.edit().putInt("set_premium_dialog_show", i).apply();
    }

    public static void setSaveIntControl(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "setSaveIntControl", z);
    }

    public static void setTimeBaseAdTimer(int i) {
        prefs.edit().putInt("setTimeBaseAdTimer", i).apply();
    }

    public static void setTypePremium(int i) {
        prefs.edit().putInt("typePremium", i).apply();
    }

    public static void setViewerNative(String str) {
        StringBuilderFactory.putString(prefs, "Viewer_native", str);
    }

    public static void setViewerNativeCta(int i) {
        prefs.edit().putInt("set_Viewer_Native_Cta", i).apply();
    }

    public static void setViewerNativeLarge(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "ViewerNativeLarge", z);
    }

    public static void setViewerNativeLoading(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "Viewer_native_Loading", z);
    }

    public static void setWeeklyPremiumOff(String str) {
        StringBuilderFactory.putString(prefs, "WeeklyPremium_off", str);
    }

    public static void setWeeklyPremiumP(String str) {
        StringBuilderFactory.putString(prefs, "WeeklyPremium_p", str);
    }

    public static void setWeeklyPurchase(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "WeeklyPurchase", z);
    }

    public static void setWeeklyPurchaseLimited(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "WeeklyPurchaseLimited", z);
    }

    public static void setWeeklyPurchaseOffer(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "WeeklyPurchaseOffer", z);
    }

    public static void setWeeklyTrialOff(String str) {
        StringBuilderFactory.putString(prefs, "getWeekly_trial_off", str);
    }

    public static void setWeeklyTrialP(String str) {
        StringBuilderFactory.putString(prefs, "getWeekly_trial_p", str);
    }

    public static void setWeeklyTrialPurchase(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "WeeklyPremiumTrialPurchase", z);
    }

    public static void setWeeklyTrialSave(String str) {
        StringBuilderFactory.putString(prefs, "set_weekly_trial_save", str);
    }

    public static void setYearlyPurchase(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "YearlyPurchase", z);
    }

    public static void setYearlyPurchaseLimited(boolean z) {
        StringBuilderFactory.putBoolean(prefs, "YearlyPurchaseLimited", z);
    }

    public static AppPreferences getInstance(Context context2) {
        if (instance == null) {
            prefs = context2.getSharedPreferences(context2.getString(R.string.app_name), 0);
            instance = new AppPreferences(context2);
        }
        return instance;
    }
}
