/*
 * Runs the app's splash screen: it applies the saved language, asks for ad consent or goes
 * straight to ad, Firebase and billing setup, then turns a remote-config JSON into stored
 * preferences and picks the next screen. When the app is not purchased, onViewCreated hands the
 * consent result to two dispatcher objects; purchased users reach initMobileAds at once.
 * initMobileAds runs only once per instance and starts a remote-config fetch whose completion
 * listener receives this fragment. fetchRemoteConfig stores every section and then loads the
 * splash ads. Interstitial callbacks either show the continue button or move on, and every route
 * goes through navigateTo.
 */
package com.selnomex.docscan.ui.splash

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import app.billing3.AppPreferences
import app.billing3.initSubscription
import app.billing3.LifetimePurchaseManager
import app.billing3.LifetimeV3PurchaseManager
import app.billing3.LimitedPurchaseHandler
import app.billing3.MonthlyDefaultPurchaseManager
import app.billing3.MonthlyLimitedPurchaseManager
import app.billing3.MonthlyOfferPurchaseManager
import app.billing3.SubscriptionState
import app.billing3.Weekly5PurchaseManager
import app.billing3.WeeklyFourPurchaseManager
import app.billing3.WeeklyLimitedPurchaseManager
import app.billing3.WeeklyOfferPurchaseManager
import app.billing3.WeeklyPurchaseManager
import app.billing3.WeeklyPurchaseManager2
import app.billing3.YearlyPurchaseHandler
import app.binding.LoadingOverlayBinding
import app.callbacks.CallbackDispatcher
import app.callbacks.ListenerDispatcher
import com.selnomex.docscan.ads.BannerAdManager
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.ads.NativeAds
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseApp
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import app.ui.AdCounter
import app.ui.AnalyticsLogger
import app.ads.interstitial.InterstitialAdHelper
import app.ads.interstitial.InterstitialAdManager
import kotlinx.coroutines.launch
import app.ads2.NativeAdLoader
import org.json.JSONObject
import app.premium.ui.PurchaseCallback
import app.premium.ui.PremiumObserver
import app.splash.callbacks.ActionSplashToLanguage
import app.splash.callbacks.BackPressCallback
import app.splash.callbacks.InitializationListener
import app.splash.callbacks.setProgress
import app.splash.callbacks.SplashVisibilityObserver
import app.splash.callbacks.TaskListener
import viewmodel.PremiumViewModel
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Implements the interstitial, purchase and native-load callback interfaces, so the ad helpers it
 * calls can report back to this same instance.
 */
class SplashFragment : Fragment(), InterstitialAdManager.InterstitialCallback,
    PurchaseCallback, NativeAdLoader.LoadCallback {
    /**
     * Assigned in onAttach; any use before attach throws UninitializedPropertyAccessException.
     */
    lateinit var activity: Activity
    /**
     * Nulled in onDestroyView, so callbacks that arrive late and reach it through ?. do nothing
     * once the view is gone.
     */
    var binding: LoadingOverlayBinding? = null
    /**
     * Built in onViewCreated and then read by initMobileAds, which runs after that assignment, so
     * the billing handlers always get an initialized instance.
     */
    private lateinit var subscriptionManager: SubscriptionState
    /**
     * Scoped to the activity, so other fragments in the same activity share its state, including
     * the flag set in onAdShow.
     */
    val viewModel: PremiumViewModel by activityViewModels()
    val helperLazy: AnalyticsLogger by lazy { AnalyticsLogger() }
    /**
     * getAndSet(true) in initMobileAds returns false only on the first call. That makes the setup
     * body run at most once per fragment instance, even if both the consent path and the purchased
     * path try to start it.
     */
    private var initStarted = AtomicBoolean(false)
    var loadAttempts = 0
    /**
     * Stays null until initMobileAds assigns it. A fetchRemoteConfig call made before that parses
     * the text "null" and fails.
     */
    var remoteConfig: FirebaseRemoteConfig? = null
    /**
     * The cast requires the host context to be an Activity; any other Context throws
     * ClassCastException here.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = (context as Activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Uses the Activity as the context, so the locale change below updates the Activity's
        // resources and not only this fragment's.
        val context: Context = activity
        // Apply the language chosen in the app before the layout is inflated
        val languageCode = AppPreferences.prefs.getString("setSelectedLanguage", "")
        // The locale is skipped when the stored value is null or empty, so the device language
        // stays in effect until one is chosen.
        val locale = if (!languageCode.isNullOrEmpty()) Locale(languageCode) else null
        if (locale != null) {
            // Besides the resources, the JVM default locale also changes, which affects
            // default-locale formatting anywhere in the process. For example, a stored code "fr"
            // yields Locale("fr") for both.
            Locale.setDefault(locale)
            // Copies the current configuration so the resources' own object is not edited in place
            // before updateConfiguration applies the new one.
            val configuration = Configuration(context.resources.configuration)
            configuration.setLocale(locale)
            context.resources.updateConfiguration(configuration, context.resources.displayMetrics)
        }
        // Inflation happens after the locale update, so the layout's string resources resolve in
        // the chosen language.
        val inflated = LoadingOverlayBinding.inflate(layoutInflater)
        binding = inflated

        return inflated.root
    }

    override fun onDestroyView() {
        // Clears the shared on-screen flag before the binding is dropped, so code that checks
        // isOnScreen stops treating the splash as visible.
        isOnScreen = false
        binding = null
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Stays true until onDestroyView. Because it lives in the companion, other classes can
        // read it without holding this instance.
        isOnScreen = true
        // Starts hidden. initMobileAds shows it when setup begins, and onAdStatus hides it again
        // once an ad has loaded.
        binding?.progressBar?.visibility = View.INVISIBLE
        subscriptionManager = SubscriptionState(activity, lifecycleScope)
        val prefHelper = MyApp.prefHelper
        // Only users without a purchase go through the consent request. Its success and failure
        // are delivered to the two dispatcher objects, each given this fragment. Purchased users
        // skip consent and start setup right away.
        if (!prefHelper.isAppPurchased()) {
            val params: ConsentRequestParameters = ConsentRequestParameters.Builder()
                .setTagForUnderAgeOfConsent(false)
                .build()
            // This is the only place consentInformation is assigned. When the app is purchased it
            // stays uninitialized, and reading it throws.
            consentInformation = UserMessagingPlatform.getConsentInformation(activity)
            consentInformation.requestConsentInfoUpdate(
                activity,
                params,
                CallbackDispatcher(this, 9),
                ListenerDispatcher(this, 14)
            )
        } else {
            initMobileAds()
        }
        // Mirrors the purchase state into the shared ad counter every time the view is created.
        AdCounter.adsSkipped = prefHelper.isAppPurchased()

        binding?.btnContinue?.setOnClickListener(com.applovin.mediation.nativeAds.a_2(this, 18))
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so it
        // never runs against a nulled binding.
        viewModel.visibilityLive.observe(viewLifecycleOwner,
            PremiumObserver(3, SplashVisibilityObserver(this))
        )

        // Tied to the view lifecycle, so the callback is removed along with the view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, BackPressCallback())


    }

    /**
     * Only the exact status string "onAdLoaded" has an effect; every other status, and null, is
     * ignored.
     */
    override fun onAdStatus(s: String?) {
        if (s == "onAdLoaded") {

            // Swaps the loading indicator for the continue button, so the user proceeds by
            // pressing it.
            binding?.progressBar?.visibility = View.INVISIBLE
            binding?.btnContinue?.visibility = View.VISIBLE
        }
    }

    /**
     * A failed interstitial does not block the user; routing continues as if no ad existed.
     */
    override fun onAdFailed() {

        navigateToNextScreen()
    }

    /**
     * Purchased users go straight to home and skip every boarding, premium and language check in
     * navigateToNextScreen. Users who are offline take the normal route with no ad. Everyone else
     * goes through the interstitial shower, with this fragment as its callback.
     */
    fun showInterstitialAd() {

        val prefHelper = MyApp.prefHelper
        if (prefHelper.isAppPurchased()) {
            navigateTo(
                ActionOnlyNavDirections(R.id.action_splashFragment_to_homeFragment)
            )
        } else {


            val connectivityManager =
                activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            // The result is true only when the active network has a Wi-Fi or cellular transport.
            // If activeNetwork or its capabilities are null, the chain yields null, and == true
            // turns that into false.
            val isOnline =
                network?.let { connectivityManager.getNetworkCapabilities(it) }
                    ?.let {
                        it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)
                    } == true

            if (!isOnline) {
                navigateToNextScreen()
                return
            }

            try {
                val activity = activity

                // The stored splash interstitial value is passed on as a string key, together with
                // its loading flag read from the same helper.
                val adKey = prefHelper._Splash_int.toString()
                val enableAutoLogic: Boolean = prefHelper._Splash_int_loading
                InterstitialAdHelper.InterstitialShower.showInterstitial(
                    activity,
                    binding?.interstitialLoadingView?.root!!,
                    this,
                    adKey,
                    "Splash",
                    enableAutoLogic
                )

            } catch (e: Exception) {
                // Navigates before logging, so any exception from the ad helper still moves the
                // user off the splash.
                navigateToNextScreen()
                e.printStackTrace()
            }
        }
    }


    /**
     * Starts the one-time app setup: the ads SDK, Firebase, analytics, the remote-config fetch,
     * the progress coroutine and the billing handlers. Calls after the first one return without
     * doing anything.
     */
    fun initMobileAds() {

        if (!initStarted.getAndSet(true)) {
            // Shows the progress bar while setup and ad loading are under way.
            binding?.progressBar?.visibility = View.VISIBLE
            MobileAds.initialize(activity, InitializationListener())
            try {
                // Only NoClassDefFoundError is caught here; any other failure from Firebase
                // initialization propagates to the caller.
                FirebaseApp.initializeApp(activity)
            } catch (e: NoClassDefFoundError) {
                e.printStackTrace()
            }
            helperLazy.logEvent(activity, "FragmentSplash")
            // A minimum fetch interval of 0 seconds makes cached values stale at once, so each
            // fetchAndActivate asks the server instead of serving the cache.
            val configSettings: FirebaseRemoteConfigSettings =
                FirebaseRemoteConfigSettings.Builder()
                    .setMinimumFetchIntervalInSeconds(0L)
                    .build()
            remoteConfig = FirebaseRemoteConfig.getInstance()
            // The null checks guard the nullable field. Both blocks run once getInstance has
            // returned an instance.
            if (remoteConfig != null) {
                (remoteConfig as FirebaseRemoteConfig).setConfigSettingsAsync(configSettings)
            }
            if (remoteConfig != null) {
                val task: Task<Boolean>? =
                    (remoteConfig as FirebaseRemoteConfig).fetchAndActivate()
                // The completion listener is handed this fragment. It fires whether the fetch
                // succeeds or fails.
                task?.addOnCompleteListener(TaskListener(this))
            }
            // Runs in the fragment's lifecycleScope, so the coroutine is cancelled when the
            // fragment itself is destroyed, not merely its view.
            lifecycleScope.launch { setProgress(this@SplashFragment) }
            // Each handler is constructed with the activity and the shared SubscriptionState and
            // is not kept here, so only what its constructor does has any effect.
            WeeklyPurchaseManager2(subscriptionManager.activity, subscriptionManager)
            Weekly5PurchaseManager(subscriptionManager.activity, subscriptionManager)
            WeeklyFourPurchaseManager(subscriptionManager.activity, subscriptionManager)
            WeeklyPurchaseManager(subscriptionManager.activity, subscriptionManager)
            MonthlyDefaultPurchaseManager(subscriptionManager.activity, subscriptionManager)

            WeeklyOfferPurchaseManager(subscriptionManager.activity, subscriptionManager)
            MonthlyOfferPurchaseManager(subscriptionManager.activity, subscriptionManager)

            YearlyPurchaseHandler(subscriptionManager.activity, subscriptionManager)
            LifetimePurchaseManager(subscriptionManager.activity, subscriptionManager)

            WeeklyLimitedPurchaseManager(subscriptionManager.activity, subscriptionManager)
            MonthlyLimitedPurchaseManager(subscriptionManager.activity, subscriptionManager)
            LimitedPurchaseHandler(subscriptionManager.activity, subscriptionManager)
            LifetimeV3PurchaseManager(subscriptionManager.activity, subscriptionManager)
            // Runs in the scope that SubscriptionState received in onViewCreated, after all the
            // handlers above have been constructed.
            subscriptionManager.lifecycleScope.launch { subscriptionManager.initSubscription() }
        }
    }


    /**
     * Does nothing for purchased users. For everyone else it preloads the splash interstitial,
     * shows the splash banner with the unit stored under set_splash_banner_admob by
     * fetchRemoteConfig, and may prepare a native ad, so it belongs after the config has been
     * stored.
     */
    fun loadBannerAndNativeAds() {

        val prefHelper = MyApp.prefHelper

        if (!prefHelper.isAppPurchased()) {
            InterstitialAdManager.InterstitialLoader.load(activity, prefHelper._Splash_int)
            // A local copy lets the smart cast hold across the banner call, even if the field is
            // nulled concurrently.
            val binding = binding
            if (binding != null) {
                BannerAdManager().showBanner(
                    activity,
                    binding.bannerAd,
                    AppPreferences.prefs.getString("set_splash_banner_admob", ""),
                    binding.bannerLoading.root,
                    true,
                    "Splash",
                    false
                )
            }
            // The native path runs only when the refresh control flag is on (it defaults to true
            // when missing) and the boarding control is anything other than 1.
            if (AppPreferences.prefs.getBoolean(
                    "isNativeLangRefreshControl",
                    true
                ) == true && prefHelper.getBoardingControl() != 1
            ) {

                val activity = activity
                // A missing unit string becomes "", and toString turns a null result from
                // getString into the text "null".
                var native = AppPreferences.prefs.getString("NativeLangRefresh", "").toString()
                val ctaint: Int = AppPreferences.prefs.getInt("isNativeLangRefreshCTAInt", 0)

                val large: Boolean =
                    AppPreferences.prefs.getBoolean("isNativeLangRefreshLarge", false)

                // When no native ad is cached yet, an AdLoader requests one with the stored
                // refresh unit; otherwise the cached ad is used.
                if (NativeAds.nativeAd == null) {
                    val adLoader = AdLoader.Builder(activity, native)

                        .forNativeAd { nativeAd ->

                        }
                        .build()
                    adLoader.loadAd(AdRequest.Builder().build())
                } else {


                    val parent = activity.let {
                        var native =
                            LayoutInflater.from(activity)
                                .inflate(
                                    R.layout.admob_nav_layout_small_banner_btn_down,
                                    null
                                ) as NativeAdView

                        // This branch runs only when nativeAd was non-null at the check above,
                        // which is what the !! relies on. The large flag and the CTA number are
                        // read from the same preferences as the unit.
                        NativeAds.populateAdView(
                            NativeAds.nativeAd!!, native,
                            large, ctaint,
                            activity
                        )

                    }

                }

            }
        }


    }

    /**
     * Returns early unless both isAdded and isResumed are true. The destination check stops a second
     * caller, such as a late ad callback after remote config already routed, from navigating again
     * from a screen that lacks these actions. Navigation errors are only printed.
     */
    fun navigateTo(directions: NavDirections) {

        if (!isAdded || !isResumed) return
        try {
            val currentEntry = findNavController().currentDestination
            if (currentEntry?.id == R.id.splashFragment) {
                // Navigation uses the view's controller; when the view is already null, nothing
                // happens.
                view?.let { it.findNavController().navigate(directions) }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()
        }
    }


    /**
     * Chooses the next screen in a fixed order of priority. A boarding control of 1 wins outright.
     * Otherwise the isUserFirstTime flag selects one of two chains of preference keys, and the
     * first key that is true wins. For example, isUserFirstTime false, isPremiumControlFirstTime
     * false and isLanguageControlFirstTime true lead to the language screen.
     */
    fun navigateToNextScreen() {

        val prefHelper = MyApp.prefHelper

        if (prefHelper.getBoardingControl() == 1) {
            navigateTo(
                ActionOnlyNavDirections(R.id.action_splashFragment_to_boardingFragment)
            )
        } else {
            // In this chain, isOnBoardingControl defaults to true. So when none of the earlier
            // keys exist, a user with isUserFirstTime set lands on onboardingFragment, not home.
            if (AppPreferences.prefs.getBoolean("isUserFirstTime", false)) {
                if (AppPreferences.prefs.getBoolean("isPremiumControl", false)) {
                    navigateTo(
                        ActionOnlyNavDirections(R.id.action_splashFragment_to_premiumFragment)
                    )
                } else if (AppPreferences.prefs.getBoolean("isLanguageControl", false)) {
                    navigateTo(
                        ActionSplashToLanguage()
                    )
                } else if (AppPreferences.prefs.getBoolean("isOnBoardControl", false)) {
                    navigateTo(
                        ActionOnlyNavDirections(R.id.action_splashFragment_to_onBoardFragment)
                    )
                } else if (AppPreferences.prefs.getBoolean("isOnBoardingControl", true)) {
                    navigateTo(
                        ActionOnlyNavDirections(R.id.action_splashFragment_to_onboardingFragment)
                    )
                } else {
                    navigateTo(
                        ActionOnlyNavDirections(R.id.action_splashFragment_to_homeFragment)
                    )
                }
            } else {
                // Every key in this chain defaults to false, so with nothing stored the user falls
                // through to home.
                if (AppPreferences.prefs.getBoolean("isPremiumControlFirstTime", false)) {
                    navigateTo(
                        ActionOnlyNavDirections(R.id.action_splashFragment_to_premiumFragment)
                    )
                } else if (AppPreferences.prefs.getBoolean("isLanguageControlFirstTime", false)) {
                    navigateTo(
                        ActionSplashToLanguage()
                    )
                } else if (AppPreferences.prefs.getBoolean("isOnBoardControlFirstTime", false)) {
                    navigateTo(
                        ActionOnlyNavDirections(R.id.action_splashFragment_to_onBoardFragment)
                    )
                } else if (AppPreferences.prefs.getBoolean("isOnBoardingFirstTime", false)) {
                    navigateTo(
                        ActionOnlyNavDirections(R.id.action_splashFragment_to_onboardingFragment)
                    )
                } else {
                    navigateTo(
                        ActionOnlyNavDirections(R.id.action_splashFragment_to_homeFragment)
                    )
                }

            }
        }


    }

    override fun onAdShow() {
        // Publishes that an interstitial is being shown through the activity-scoped view model,
        // where other observers of that state can react.
        viewModel.visibilityState.value = true
    }

    override fun onPurchased() {

    }


    /**
     * Reads one JSON string from remote config, using a key taken from a string resource. Each
     * section is an array, and only its first object is used. A missing key, a wrong type or an
     * empty array throws and ends parsing at that point. Everything stored before the failure
     * stays stored; everything after it keeps its earlier values.
     */
    fun fetchRemoteConfig() {

        var jsonArrayString: String? = null
        remoteConfig?.let { firebaseRemoteConfig ->
            jsonArrayString = firebaseRemoteConfig.getString(activity.getString(R.string.ads_pscanner_ids))
        }
        try {
            // When remoteConfig is null, jsonArrayString stays null and toString gives "null".
            // JSONObject rejects that text, so the catch handles it.
            val jsonObject = JSONObject(jsonArrayString.toString())

            Log.d("12345678", "withFirebase: $jsonObject")
            Log.d("12345678", "withFirebase: ${jsonObject.length()}")
            val splashArray = jsonObject.getJSONArray("splash")
            val splashObject: JSONObject = splashArray.getJSONObject(0)
            val prefHelper = MyApp.prefHelper
            val Splash_int_admob = splashObject.getString("Splash_int_admob")
            // Each value is written with its own apply(). apply updates the in-memory preferences
            // at once and writes to disk in the background.
            AppPreferences.prefs.edit().putString("set_splash_pdf_admob_i", Splash_int_admob).apply()
            val Splash_int_admob_loading = splashObject.getBoolean("Splash_int_admob_loading")
            AppPreferences.prefs.edit().putBoolean("set_splash_pdf_admob_i_loading", Splash_int_admob_loading)
                .apply()

            val Splash_banner_admob = splashObject.getString("Splash_banner_admob")
            AppPreferences.prefs.edit().putString("set_splash_banner_admob", Splash_banner_admob).apply()

            val SplashPremiumSingle = splashObject.getBoolean("splash_premium_single")
            AppPreferences.prefs.edit().putBoolean("SplashPremiumSingle", SplashPremiumSingle).apply()

            val SplashPremiumType = splashObject.getInt("splash_premium_type")
            AppPreferences.prefs.edit().putInt("typePremiumSplash", SplashPremiumType).apply()
            val SplashPremiumBtn = splashObject.getBoolean("splash_continue_btn")
            AppPreferences.prefs.edit().putBoolean("setSplashContinueBtnControl", SplashPremiumBtn).apply()

            val flow_type = splashObject.getInt("flow_type")
            AppPreferences.prefs.edit().putInt("isBoardingControl", flow_type).apply()

            // The boarding control is checked right after flow_type is stored. When it reports 1,
            // navigation happens here, but parsing carries on, so the later sections are still
            // stored.
            if (prefHelper.getBoardingControl() == 1)
                navigateToNextScreen()

            val otherArray = jsonObject.getJSONArray("others")
            val otherObject: JSONObject = otherArray.getJSONObject(0)

            val timebase = otherObject.getBoolean("timebase")
            AppPreferences.prefs.edit().putBoolean("setTimebaseAd", timebase).apply()

            val set_app_open_ad = otherObject.getString("App_Open")
            AppPreferences.prefs.edit().putString("set_app_open_ad", set_app_open_ad).apply()

            val appOpen_control = otherObject.getBoolean("appOpen_control")
            AppPreferences.prefs.edit().putBoolean("set_appOpen_control", appOpen_control).apply()

            val set_all_banner_admob = otherObject.getString("All_b_admob")
            AppPreferences.prefs.edit().putString("set_all_banner_admob", set_all_banner_admob).apply()

            val set_all_banner_admob_loading = otherObject.getBoolean("All_b_admob_loading")
            AppPreferences.prefs.edit().putBoolean("set_all_banner_admob_loading", set_all_banner_admob_loading).apply()

            val set_Counter_pdf_admob_i = otherObject.getString("Counter_int_admob")
            AppPreferences.prefs.edit().putString("set_Counter_pdf_admob_i", set_Counter_pdf_admob_i).apply()

            val set_Counter_pdf_admob_i_loading = otherObject.getBoolean("Counter_int_admob_loading")
            AppPreferences.prefs.edit().putBoolean("set_Counter_pdf_admob_i_loading", set_Counter_pdf_admob_i_loading).apply()

            val premium_mode = otherObject.getInt("mode")
            AppPreferences.prefs.edit().putInt("set_premium_mode", premium_mode).apply()

            val ad_mode = otherObject.getInt("ad")
            AppPreferences.prefs.edit().putInt("set_ad_mode", ad_mode).apply()

            // The values are read back right after being written. Because apply updates memory
            // first, this returns the new values; the default of 3 applies only if the key is
            // still absent.
            AdCounter.premiumEvery = AppPreferences.prefs.getInt("set_premium_mode", 3)
            AdCounter.adEvery = AppPreferences.prefs.getInt("set_ad_mode", 3)
            // Stored here and converted into an actual timer by applyAdTimerFromPrefs once parsing
            // finishes.
            val timebaseTimerValue = otherObject.getInt("timebase_timer_value")
            AppPreferences.prefs.edit().putInt("setTimeBaseAdTimerValue", timebaseTimerValue).apply()

            // Premium, language, dashboard and the sections after them are stored through
            // prefHelper setters, not through raw preference edits.
            val premiumArray = jsonObject.getJSONArray("Premium")
            val premiumObject: JSONObject = premiumArray.getJSONObject(0)

            val setPremiumDialogShow = premiumObject.getInt("premium_dialog_show_config")
            prefHelper.setPremiumDialogShow(setPremiumDialogShow)
            val setNormalPremium = premiumObject.getBoolean("premuim_bs_type")
            prefHelper.setNormalPremium(setNormalPremium)
            val setTypePremium = premiumObject.getInt("premium_type")
            prefHelper.setTypePremium(setTypePremium)
            val weeklyTrialSave = premiumObject.getString("popUpSavePercent")
            prefHelper.setWeeklyTrialSave(weeklyTrialSave)
            val setFreeDay = premiumObject.getInt("after_day_value")
            prefHelper.setFreeDay(setFreeDay)

            val setPremiumControlFirstTime =
                premiumObject.getBoolean("premiumControlFirstTime")
            prefHelper.setPremiumControlFirstTime(setPremiumControlFirstTime)

            val setPremiumControl = premiumObject.getBoolean("premiumControl")
            prefHelper.setPremiumControl(setPremiumControl)

            //language
            val languageArray = jsonObject.getJSONArray("language")
            val languageObject: JSONObject = languageArray.getJSONObject(0)

            val languageNative = languageObject.getString("Language_native_admob")
            prefHelper.setLanguageNative(languageNative)
            val languageNativeCta = languageObject.getInt("Language_native_admob_CTA_init")
            prefHelper.setLanguageNativeCta(languageNativeCta)

            val languageNativeLoading = languageObject.getBoolean("Language_native_admob_loading")
            prefHelper.setLanguageNativeLoading(languageNativeLoading)
            val setLanguageShowFs = languageObject.getBoolean("First_time_Language")
            prefHelper.setLanguageShowFs(setLanguageShowFs)
            val setLanguageShowF = languageObject.getBoolean("Second_time_Language")
            prefHelper.setLanguageShowF(setLanguageShowF)
            val nativeLangRefresh = languageObject.getString("nativeLangRefresh")
            prefHelper.setNativeLangRefresh(nativeLangRefresh)
            val nativeLangRefreshCta = languageObject.getInt("nativeLangRefreshCTA")
            prefHelper.setNativeLangRefreshCtaInt(nativeLangRefreshCta)
            val nativeLangRefreshControl: Boolean =
                languageObject.getBoolean("nativeLangRefreshControl")
            prefHelper.setNativeLangRefreshControl(nativeLangRefreshControl)
            val nativeLangRefreshLarge: Boolean =
                languageObject.getBoolean("nativeLangRefreshLarge")
            prefHelper.setNativeLangRefreshLarge(nativeLangRefreshLarge)

            val nativeLangLarge: Boolean = languageObject.getBoolean("nativeLangLarge")
            prefHelper.setNativeLangLarge(nativeLangLarge)

            val setLanguageControlFirstTime =
                languageObject.getBoolean("languageControlFirstTime")
            prefHelper.setLanguageControlFirstTime(setLanguageControlFirstTime)

            val setLanguageControl = languageObject.getBoolean("languageControl")
            prefHelper.setLanguageControl(setLanguageControl)

            //dashboard
            val dashboardArray = jsonObject.getJSONArray("dashboard")
            val dashboardObject: JSONObject =
                dashboardArray.getJSONObject(0)
            val dashboardNative = dashboardObject.getString("Dashboard_native_admob")
            prefHelper.setDashboardNative(dashboardNative)
            val dashboardNativeLoading = dashboardObject.getBoolean("Dashboard_native_admob_loading")
            prefHelper.setDashboardNativeLoading(dashboardNativeLoading)
            val dashboardNativeCta = dashboardObject.getInt("Dashboard_native_admob_Cta")
            prefHelper.setDashboardNativeCta(dashboardNativeCta)
            val dashBoardBanner = dashboardObject.getString("Dashboard_b_admob")
            prefHelper.setDashboardBanner(dashBoardBanner)
            val dashboardBannerLoading = dashboardObject.getBoolean("Dashboard_b_admob_loading")
            prefHelper.setDashboardBannerLoading(dashboardBannerLoading)

            val dashBannerBottom = dashboardObject.getString("dashBannerBottom")
            prefHelper.setDashBannerBottom(dashBannerBottom)
            val dashBannerBottomControl = dashboardObject.getBoolean("dashBannerBottomControl")
            prefHelper.setDashBannerBottomControl(dashBannerBottomControl)
            val dashNatBanBottomControl = dashboardObject.getBoolean("dashNatBanBottomControl")
            prefHelper.setDashNatBanBottomControl(dashNatBanBottomControl)



            val viewerArray = jsonObject.getJSONArray("viewer")
            val viewerObject: JSONObject = viewerArray.getJSONObject(0)

            val viewerNative = viewerObject.getString("Viewer_native_admob")
            prefHelper.setViewerNative(viewerNative)
            val viewerNativeCta = viewerObject.getInt("Viewer_native_admob_CTA_init")
            prefHelper.setViewerNativeCta(viewerNativeCta)
            val viewerNativeLoading = viewerObject.getBoolean("Viewer_native_admob_loading")
            prefHelper.setViewerNativeLoading(viewerNativeLoading)
            val viewerNativeLarge: Boolean = viewerObject.getBoolean("viewerNativeLarge")
            prefHelper.setViewerNativeLarge(viewerNativeLarge)


            val saveArray = jsonObject.getJSONArray("save")
            val saveObject: JSONObject = saveArray.getJSONObject(0)
            val saveIntControl = saveObject.getBoolean("save_int_control")
            prefHelper.setSaveIntControl(saveIntControl)


            // The onboarding section stores five numbered native slots, each with its own unit,
            // CTA number and loading flag, plus the size flags.
            val onboardArray = jsonObject.getJSONArray("onboard")
            val onboardObject: JSONObject =
                onboardArray.getJSONObject(0)

            val onBoardingFirstTime = onboardObject.getBoolean("onboarding_first_time")
            prefHelper.setOnBoardingFirstTime(onBoardingFirstTime)
            val onBoardingControl = onboardObject.getBoolean("onboarding_all_time")
            prefHelper.setOnBoardingControl(onBoardingControl)
            val onBoardingNative = onboardObject.getString("onboarding_native")
            prefHelper.setOnBoardingNative(onBoardingNative)
            val onBoardingNativeCta = onboardObject.getInt("onboarding_native_cta")
            prefHelper.setOnBoardingNativeCta(onBoardingNativeCta)
            val onBoardingNativeLarge: Boolean = onboardObject.getBoolean("onboarding_native_large")
            prefHelper.setOnBoardingNativeLarge(onBoardingNativeLarge)


            val setOnBoardControlFirstTime = onboardObject.getBoolean("onBoardControlFirstTime")
            prefHelper.setOnBoardControlFirstTime(setOnBoardControlFirstTime)
            val setOnBoardControl = onboardObject.getBoolean("onBoardControl")
            prefHelper.setOnBoardControl(setOnBoardControl)
            val setOnBoardNativeLoadControl = onboardObject.getBoolean("onBoardNativeLoadControl")
            prefHelper.setOnBoardNativeLoadControl(setOnBoardNativeLoadControl)
            val setOnBoardNativeLarge: Boolean = onboardObject.getBoolean("onBoardNativeLarge")
            prefHelper.setOnBoardNativeLarge(setOnBoardNativeLarge)

            val setOnBoardNativeTwoLarge: Boolean = onboardObject.getBoolean("onBoardNativeTwoLarge")
            prefHelper.setOnBoardNativeTwoLarge(setOnBoardNativeTwoLarge)
            val setOnBoardNativeThreeLarge: Boolean = onboardObject.getBoolean("onBoardNativeThreeLarge")
            prefHelper.setOnBoardNativeThreeLarge(setOnBoardNativeThreeLarge)

            val setOnBoardNativeLoading = onboardObject.getBoolean("onBoardNativeLoading")
            prefHelper.setOnBoardNativeLoading(setOnBoardNativeLoading)

            val onBoardNativeTwoLoading = onboardObject.getBoolean("onBoardNativeTwoLoading")
            prefHelper.setOnBoardNativeTwoLoading(onBoardNativeTwoLoading)

            val onBoardNativeThreeLoading = onboardObject.getBoolean("onBoardNativeThreeLoading")
            prefHelper.setOnBoardNativeThreeLoading(onBoardNativeThreeLoading)

            val onBoardNativeFourLoading = onboardObject.getBoolean("onBoardNativeFourLoading")
            prefHelper.setOnBoardNativeFourLoading(onBoardNativeFourLoading)

            val onBoardNativeFiveLoading = onboardObject.getBoolean("onBoardNativeFiveLoading")
            prefHelper.setOnBoardNativeFiveLoading(onBoardNativeFiveLoading)

            val setOnBoardNativeFullOne: Boolean = onboardObject.getBoolean("onBoardNativeFullOne")
            prefHelper.setOnBoardNativeFullOne(setOnBoardNativeFullOne)
            val setOnBoardNativeFullTwo: Boolean = onboardObject.getBoolean("onBoardNativeFullTwo")
            prefHelper.setOnBoardNativeFullTwo(setOnBoardNativeFullTwo)


            val onBoardNativeCtaInt = onboardObject.getInt("onBoardNativeCtaInt")
            prefHelper.setOnBoardNativeCtaInt(onBoardNativeCtaInt)
            val onBoardNativeTwoCtaInt = onboardObject.getInt("onBoardNativeTwoCtaInt")
            prefHelper.setOnBoardNativeTwoCtaInt(onBoardNativeTwoCtaInt)
            val onBoardNativeThreeCtaInt = onboardObject.getInt("onBoardNativeThreeCtaInt")
            prefHelper.setOnBoardNativeThreeCtaInt(onBoardNativeThreeCtaInt)

            val onBoardNativeFourCtaInt = onboardObject.getInt("onBoardNativeFourCtaInt")
            prefHelper.setOnBoardNativeFourCtaInt(onBoardNativeFourCtaInt)

            val onBoardNativeFiveCtaInt = onboardObject.getInt("onBoardNativeFiveCtaInt")
            prefHelper.setOnBoardNativeFiveCtaInt(onBoardNativeFiveCtaInt)

            val setOnBoardNative = onboardObject.getString("onBoardNative")
            prefHelper.setOnBoardNative(setOnBoardNative)
            val setOnBoardNativeTwo = onboardObject.getString("onBoardNativeTwo")
            prefHelper.setOnBoardNativeTwo(setOnBoardNativeTwo)
            val setOnBoardNativeThree = onboardObject.getString("onBoardNativeThree")
            prefHelper.setOnBoardNativeThree(setOnBoardNativeThree)

            val setOnBoardNativeFour = onboardObject.getString("onBoardNativeFour")
            prefHelper.setOnBoardNativeFour(setOnBoardNativeFour)

            val setOnBoardNativeFive = onboardObject.getString("onBoardNativeFive")
            prefHelper.setOnBoardNativeFive(setOnBoardNativeFive)


            //camera
            val cameraArray = jsonObject.getJSONArray("camera")
            val cameraObject: JSONObject =
                cameraArray.getJSONObject(0)
            val setCameraControlFirstTime =
                cameraObject.getBoolean("cameraControlFirstTime")
            prefHelper.setCameraControlFirstTime(setCameraControlFirstTime)

            val setCameraControl = cameraObject.getBoolean("cameraControl")
            prefHelper.setCameraControl(setCameraControl)

            val setCameraBanner = cameraObject.getString("cameraBanner")
            prefHelper.setCameraBanner(setCameraBanner)
            val setCameraBannerControl = cameraObject.getBoolean("cameraBannerControl")
            prefHelper.setCameraBannerControl(setCameraBannerControl)

            val setCameraBannerTopBottom = cameraObject.getBoolean("cameraBannerTopBottom")
            prefHelper.setCameraBannerTopBottom(setCameraBannerTopBottom)

            val cropArray = jsonObject.getJSONArray("crop")
            val cropObject: JSONObject =
                cropArray.getJSONObject(0)

            val setCropBanner = cropObject.getString("cropBanner")
            prefHelper.setCropBanner(setCropBanner)
            val setCropBannerControl = cropObject.getBoolean("cropBannerControl")
            prefHelper.setCropBannerControl(setCropBannerControl)

            val setCropBannerTopBottom = cropObject.getBoolean("cropBannerTopBottom")
            prefHelper.setCropBannerTopBottom(setCropBannerTopBottom)

            val editArray = jsonObject.getJSONArray("edit")
            val editObject: JSONObject =
                editArray.getJSONObject(0)
            val setEditBanner = editObject.getString("editBanner")
            prefHelper.setEditBanner(setEditBanner)
            val setEditBannerControl = editObject.getBoolean("editBannerControl")
            prefHelper.setEditBannerControl(setEditBannerControl)

            val setEditBannerTopBottom = editObject.getBoolean("editBannerTopBottom")
            prefHelper.setEditBannerTopBottom(setEditBannerTopBottom)

            val pdfArray = jsonObject.getJSONArray("pdf")
            val pdfObject: JSONObject =
                pdfArray.getJSONObject(0)

            val setPdfBanner = pdfObject.getString("pdfBanner")
            prefHelper.setPdfBanner(setPdfBanner)
            val setPdfBannerControl = pdfObject.getBoolean("pdfBannerControl")
            prefHelper.setPdfBannerControl(setPdfBannerControl)

            val setPdfNatBannerControl = pdfObject.getBoolean("pdfNatBannerControl")
            prefHelper.setPdfNatBannerControl(setPdfNatBannerControl)

            Log.d("12345678", "json: $jsonObject")
            Log.d("12345678", "splash: $splashArray")
            Log.d("12345678", "dashboard: $dashboardArray")
            Log.d("12345678", "language: $languageArray")
            Log.d("12345678", "onboard: $onboardArray")
            Log.d("12345678", "premium: $premiumArray")
            Log.d("12345678", "other: $otherArray")
            Log.d("12345678", "viewer: $viewerArray")
            Log.d("12345678", "pdf: $pdfArray")
            Log.d("12345678", "save: $saveArray")
            Log.d("12345678", "edit: $editArray")
            Log.d("12345678", "camera: $cameraArray")
            Log.d("12345678", "crop: $cropArray")

            // This runs only when every section parsed. The timer conversion needs the timer value
            // stored above, and the ad loading needs the splash banner unit.
            applyAdTimerFromPrefs()
            loadBannerAndNativeAds()
        } catch (e: Exception) {
            // Any parse or JSON failure ends up here; only the message is logged, and no
            // navigation or ad loading happens on this path.
            e.stackTrace
            Log.d("12345678", "Exception: ${e.message}")
        }
    }

    companion object {
        @JvmField var isOnScreen = false

        /** Set when boarding hands over to its premium page. */
        var boardingCompleted = false


        /**
         * Converts the stored timer code into a duration. For example, 1 gives 60000, 3 gives
         * 30000 and 6 gives 10000. A missing key reads as 3 and gives 30000. Any code outside 1 to
         * 6, such as 0 or 7, falls back to 60000.
         */
        fun applyAdTimerFromPrefs() {
            val prefHelper = MyApp.prefHelper
            val timerValue = AppPreferences.prefs.getInt("setTimeBaseAdTimerValue", 3)
            when (timerValue) {
                1 -> prefHelper.setTimeBaseAdTimer(60000)
                2 -> prefHelper.setTimeBaseAdTimer(45000)
                3 -> prefHelper.setTimeBaseAdTimer(30000)
                4 -> prefHelper.setTimeBaseAdTimer(20000)
                5 -> prefHelper.setTimeBaseAdTimer(15000)
                6 -> prefHelper.setTimeBaseAdTimer(10000)
                else -> prefHelper.setTimeBaseAdTimer(60000)
            }
        }
    }

    /**
     * Assigned only in the non-purchased branch of onViewCreated; for purchased users it stays
     * uninitialized.
     */
    lateinit var consentInformation: ConsentInformation


}
