package com.selnomex.docscan.ui.splash

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ads.interstitial.InterstitialAdManager
import app.billing3.AppPreferences
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.MainActivity
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** Starts the app from its launcher with chosen preferences and goes past the splash screen. */
object StartTestSupport {

    /**
     * Writes the preferences that select a route, before the launcher activity starts. The
     * preferences object and the ad state are static: each test binds them to its own application
     * and starts them afresh, as a new process would.
     */
    fun prefs(booleans: Map<String, Boolean> = emptyMap(), ints: Map<String, Int> = emptyMap()) {
        AppPreferences.instance = null
        MyApp.initPrefHelper()
        InterstitialAdManager.hasShown = false
        InterstitialAdManager.isPending = false
        InterstitialAdManager.isShowing = false
        InterstitialAdManager.errorCode = 0
        val editor = AppPreferences.prefs.edit().clear()
        booleans.forEach { (key, value) -> editor.putBoolean(key, value) }
        ints.forEach { (key, value) -> editor.putInt(key, value) }
        editor.commit()
    }

    fun launch(): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java).setup()

    fun navController(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    /** The screen the navigation shows. */
    fun currentFragment(activity: MainActivity): Fragment? =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment

    fun idle(seconds: Long = 0, millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds).plusMillis(millis))
    }

    /**
     * Lets the splash progress fill (about ten seconds), then taps its Continue button, as a user
     * does; returns the destination the splash routed to.
     */
    fun passSplash(activity: MainActivity): Int {
        val nav = navController(activity)
        assertEquals(R.id.splashFragment, nav.currentDestination?.id)
        idle(seconds = 11)
        val button = activity.findViewById<View>(R.id.btnContinue)
        assertEquals(View.VISIBLE, button.visibility)
        button.performClick()
        idle(seconds = 1)
        return nav.currentDestination!!.id
    }

    fun click(activity: MainActivity, id: Int) {
        activity.findViewById<View>(id).performClick()
        idle(millis = 600)
    }
}
