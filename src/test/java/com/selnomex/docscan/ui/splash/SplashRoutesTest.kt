/*
 * Launches the app under Robolectric with chosen preferences and checks where the splash screen
 * sends the user. Each test first calls prefs, which resets the static preferences and ad state
 * and writes only the flags given. It then launches MainActivity and usually calls passSplash,
 * which waits for the Continue button, taps it and returns the destination. Together the tests
 * show which flag takes precedence when several are set.
 */
package com.selnomex.docscan.ui.splash

import android.view.View
import app.billing3.AppPreferences
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.splash.StartTestSupport.launch
import com.selnomex.docscan.ui.splash.StartTestSupport.navController
import com.selnomex.docscan.ui.splash.StartTestSupport.passSplash
import com.selnomex.docscan.ui.splash.StartTestSupport.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The splash screen's routes, each selected by the preferences the remote config writes. */
@RunWith(RobolectricTestRunner::class)
class SplashRoutesTest {

    @Test
    fun theRemoteConfigJsonIsWrittenIntoThePreferences() {
        prefs()
        val config = FirebaseRemoteConfig.getInstance()
        // The remote config value is read under the key named by this string resource, and its
        // "splash" array holds the settings.
        val key = RuntimeEnvironment.getApplication().getString(R.string.ads_pscanner_ids)
        config.setDefaultsAsync(mapOf(key to """{"splash":[{"Splash_int_admob":"int-id","Splash_int_admob_loading":false,
            "Splash_banner_admob":"banner-id","splash_premium_single":true,"splash_premium_type":3,
            "splash_continue_btn":false,"flow_type":0}]}"""))
        try {
            launch()
            // One second of main-looper time lets the splash read the config defaults and write
            // them to the preferences.
            StartTestSupport.idle(seconds = 1)
            val stored = AppPreferences.prefs
            // Each JSON field lands under a different preference name; for example,
            // Splash_int_admob is stored as set_splash_pdf_admob_i. The fallbacks null, 0 and true
            // differ from the expected values, so each assertion passes only if the write
            // happened.
            assertEquals("int-id", stored.getString("set_splash_pdf_admob_i", null))
            assertEquals("banner-id", stored.getString("set_splash_banner_admob", null))
            assertEquals(3, stored.getInt("typePremiumSplash", 0))
            assertEquals(false, stored.getBoolean("setSplashContinueBtnControl", true))
        } finally {
            // The defaults are shared by the process's FirebaseRemoteConfig instance, so they are
            // cleared even when an assertion fails.
            config.setDefaultsAsync(emptyMap())
        }
    }

    @Test
    fun purchasedUsersGoHome() {
        // Same flags as the next test, but isAppPurchased sends the user home instead of to the
        // premium screen.
        prefs(booleans = mapOf("isAppPurchased" to true, "isUserFirstTime" to true, "isPremiumControl" to true))
        val activity = launch().get()
        passSplash(activity)
        val nav = navController(activity)
        // getBackStackEntry throws when the destination is not on the back stack, so the throw is
        // what fails the test.
        assertNotNull(nav.getBackStackEntry(R.id.homeFragment))
    }

    @Test
    fun firstTimeRoutesFollowTheControlFlags() {
        prefs(booleans = mapOf("isUserFirstTime" to true, "isPremiumControl" to true))
        assertEquals(R.id.premiumFragment, passSplash(launch().get()))
    }

    @Test
    fun languageComesFromSplashWithItsArgument() {
        prefs(booleans = mapOf("isUserFirstTime" to true, "isLanguageControl" to true))
        val activity = launch().get()
        assertEquals(R.id.languageFragment, passSplash(activity))
        // The language screen receives "value" = "splash" as its argument.
        assertEquals("splash", navController(activity).currentBackStackEntry?.arguments?.getString("value"))
    }

    @Test
    fun onBoardThenOnboardingThenHomeByFlags() {
        prefs(booleans = mapOf("isUserFirstTime" to true, "isOnBoardControl" to true))
        assertEquals(R.id.onBoardFragment, passSplash(launch().get()))
    }

    @Test
    fun onboardingIsTheFirstTimeDefault() {
        prefs(booleans = mapOf("isUserFirstTime" to true))
        assertEquals(R.id.onboardingFragment, passSplash(launch().get()))
    }

    @Test
    fun returningUsersFollowTheFirstTimeFlags() {
        // prefs writes only what is passed, so every other flag reads as unset.
        prefs(booleans = mapOf("isUserFirstTime" to false, "isLanguageControlFirstTime" to true))
        assertEquals(R.id.languageFragment, passSplash(launch().get()))
    }

    @Test
    fun returningUsersWithNoFlagGoHome() {
        prefs(booleans = mapOf("isUserFirstTime" to false))
        val activity = launch().get()
        passSplash(activity)
        assertNotNull(navController(activity).getBackStackEntry(R.id.homeFragment))
    }

    @Test
    fun flowTypeOneGoesToBoarding() {
        // With the same flags as the premium route, isBoardingControl = 1 sends the user to
        // boarding instead.
        prefs(booleans = mapOf("isUserFirstTime" to true, "isPremiumControl" to true), ints = mapOf("isBoardingControl" to 1))
        assertEquals(R.id.boardingFragment, passSplash(launch().get()))
    }

    @Test
    fun theSavedLanguageIsAppliedBeforeTheScreenShows() {
        prefs()
        // Written after prefs because prefs clears the preferences and takes no strings.
        app.billing3.AppPreferences.prefs.edit().putString("setSelectedLanguage", "de").commit()
        val activity = launch().get()
        // Checked straight after launch, without passSplash, so the locale is already applied on
        // the splash.
        assertEquals("de", activity.resources.configuration.locales[0].language)
    }

    @Test
    fun withoutTheContinueButtonTheSplashMovesOnByItself() {
        prefs(booleans = mapOf("setSplashContinueBtnControl" to false, "isUserFirstTime" to true, "isOnBoardControl" to true))
        val activity = launch().get()
        // Twelve seconds with no tap, one more than passSplash waits, so the splash has to
        // navigate by itself.
        StartTestSupport.idle(seconds = 12)
        assertEquals(R.id.onBoardFragment, navController(activity).currentDestination?.id)
    }

    @Test
    fun backDoesNothingOnTheSplash() {
        prefs()
        val activity = launch().get()
        activity.onBackPressedDispatcher.onBackPressed()
        // After 200 ms the splash must still be the destination, the activity not finishing and
        // its progress bar visible.
        StartTestSupport.idle(millis = 200)
        assertEquals(R.id.splashFragment, navController(activity).currentDestination?.id)
        assertTrue(!activity.isFinishing)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)
    }
}
