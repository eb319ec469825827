/*
 * Covers the onboarding carousel for first-time users. Two next taps change the title text, and
 * the third leads to the plan page unless the app is marked purchased. On the plan page the
 * controls select a plan, open the privacy link and close to home.
 */
package com.selnomex.docscan.ui.onboarding

import android.content.Intent
import android.view.View
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.splash.StartTestSupport.click
import com.selnomex.docscan.ui.splash.StartTestSupport.idle
import com.selnomex.docscan.ui.splash.StartTestSupport.launch
import com.selnomex.docscan.ui.splash.StartTestSupport.navController
import com.selnomex.docscan.ui.splash.StartTestSupport.passSplash
import com.selnomex.docscan.ui.splash.StartTestSupport.prefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OnboardingFragmentTest {

    @Test
    fun pagesThenPlansPrivacyAndHome() {
        prefs(booleans = mapOf("isUserFirstTime" to true))
        val activity = launch().get()
        assertEquals(R.id.onboardingFragment, passSplash(activity))
        click(activity, R.id.nextButton)
        assertEquals(activity.getString(R.string.easily_scan_id_card_passport_etc),
            activity.findViewById<android.widget.TextView>(R.id.titleText).text.toString())
        click(activity, R.id.nextButton)
        assertEquals(activity.getString(R.string.one_tap_share),
            activity.findViewById<android.widget.TextView>(R.id.titleText).text.toString())
        // The third tap tries the interstitial; none fills, so the plan page opens.
        click(activity, R.id.nextButton)
        idle(seconds = 1)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.planLayout).visibility)
        // The onboarding fragment is the primary navigation fragment of the nav host, which is
        // itself the activity's primary navigation fragment.
        val fragment = (activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment) as OnboardingFragment
        click(activity, R.id.monthlyPlan)
        // Each plan tap replaces selectedPlan, so the weekly tap after the monthly one must switch
        // it.
        assertEquals("monthly", fragment.selectedPlan)
        click(activity, R.id.weeklyPlan)
        assertEquals("weekly", fragment.selectedPlan)
        click(activity, R.id.privacyText)
        // The shadow records the started VIEW intent instead of opening anything.
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).nextStartedActivity.action)
        click(activity, R.id.closeButton)
        idle(seconds = 1)
        // getBackStackEntry already throws when home is missing; assertNotNull only makes the
        // check explicit.
        assertNotNull(navController(activity).getBackStackEntry(R.id.homeFragment))
    }

    @Test
    fun purchasedUsersSkipThePlansAndGoHome() {
        prefs(booleans = mapOf("isUserFirstTime" to true))
        val activity = launch().get()
        passSplash(activity)
        // The purchase flag is set after the splash and before the taps; commit writes
        // synchronously, so it is in place when the third tap comes.
        app.billing3.AppPreferences.prefs.edit().putBoolean("isAppPurchased", true).commit()
        repeat(3) { click(activity, R.id.nextButton) }
        idle(seconds = 1)
        assertNotNull(navController(activity).getBackStackEntry(R.id.homeFragment))
    }
}
