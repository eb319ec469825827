package com.selnomex.docscan.ui.premium

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.billing3.AppPreferences
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.MainActivity
import com.selnomex.docscan.ui.splash.StartTestSupport

/** Starts the app from its launcher with the preferences that lead to a premium layout. */
object PremiumTestSupport {

    /** A first start whose remote config asks for the premium screen of the given type. */
    fun prefs(type: Int, extra: Map<String, Any> = emptyMap()) {
        StartTestSupport.prefs(
            booleans = mapOf("isUserFirstTime" to true, "isPremiumControl" to true),
            ints = mapOf("typePremiumSplash" to type)
        )
        val editor = AppPreferences.prefs.edit()
        extra.forEach { (key, value) ->
            when (value) {
                is Boolean -> editor.putBoolean(key, value)
                is Int -> editor.putInt(key, value)
                else -> editor.putString(key, value.toString())
            }
        }
        editor.commit()
    }

    fun launch(): MainActivity = StartTestSupport.launch().get()

    /** The premium screen of this start, once its pages are laid out. */
    fun premium(activity: MainActivity): PremiumFragment {
        StartTestSupport.idle(millis = 500)
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        return host.childFragmentManager.primaryNavigationFragment as PremiumFragment
    }

    inline fun <reified T : Fragment> page(activity: MainActivity): T =
        activity.supportFragmentManager.fragments.filterIsInstance<T>().single()
}
