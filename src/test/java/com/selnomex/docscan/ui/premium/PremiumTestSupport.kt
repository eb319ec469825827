package com.selnomex.docscan.ui.premium

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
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
import java.time.Duration

/** Starts the app from its launcher with the preferences that lead to a premium layout. */
object PremiumTestSupport {

    /**
     * A first start whose remote config asks for the premium screen of the given type; the
     * preferences and ad state are static, so each start binds them afresh, as a new process.
     */
    fun prefs(type: Int, extra: Map<String, Any> = emptyMap()) {
        AppPreferences.instance = null
        MyApp.initPrefHelper()
        InterstitialAdManager.hasShown = false
        InterstitialAdManager.isPending = false
        InterstitialAdManager.isShowing = false
        InterstitialAdManager.errorCode = 0
        val editor = AppPreferences.prefs.edit().clear()
            .putBoolean("isUserFirstTime", true)
            .putBoolean("isPremiumControl", true)
            .putInt("typePremiumSplash", type)
        extra.forEach { (key, value) ->
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                else -> editor.putString(key, value.toString())
            }
        }
        editor.commit()
    }

    /** The launcher activity; a screen of another issue not in the build yet is an empty page. */
    fun launch(): MainActivity {
        val controller = Robolectric.buildActivity(MainActivity::class.java)
        controller.get().supportFragmentManager.fragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment = try {
                super.instantiate(classLoader, className)
            } catch (e: Fragment.InstantiationException) {
                Fragment()
            }
        }
        return controller.setup().get()
    }

    fun nav(activity: MainActivity): NavController =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController

    fun idle(seconds: Long = 0, millis: Long = 0) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds).plusMillis(millis))
    }

    /** Lets the splash fill, taps its Continue as a user does; returns where it routed. */
    fun passSplash(activity: MainActivity): Int {
        val nav = nav(activity)
        assertEquals(R.id.splashFragment, nav.currentDestination?.id)
        idle(seconds = 11)
        activity.findViewById<View>(R.id.btnContinue).performClick()
        idle(seconds = 1)
        return nav.currentDestination!!.id
    }

    /** The premium screen of this start, once its pages are laid out. */
    fun premium(activity: MainActivity): PremiumFragment {
        idle(millis = 500)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as PremiumFragment
    }

    inline fun <reified T : Fragment> page(activity: MainActivity): T =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
}
