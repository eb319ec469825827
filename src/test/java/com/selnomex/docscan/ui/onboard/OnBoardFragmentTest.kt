/*
 * Walks the three-page intro that follows the splash. The pager and the dot indicator agree on
 * three pages, back does nothing, and next advances one page per tap. The last tap leaves the
 * intro: to onboarding for a first-time user, to home for a returning one.
 */
package com.selnomex.docscan.ui.onboard

import androidx.viewpager2.widget.ViewPager2
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.onboard.utils.DotsIndicator
import com.selnomex.docscan.ui.splash.StartTestSupport.click
import com.selnomex.docscan.ui.splash.StartTestSupport.idle
import com.selnomex.docscan.ui.splash.StartTestSupport.launch
import com.selnomex.docscan.ui.splash.StartTestSupport.navController
import com.selnomex.docscan.ui.splash.StartTestSupport.passSplash
import com.selnomex.docscan.ui.splash.StartTestSupport.prefs
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnBoardFragmentTest {

    @Test
    fun nextTurnsThePagesAndTheLastGoesToOnboarding() {
        prefs(booleans = mapOf("isUserFirstTime" to true, "isOnBoardControl" to true))
        val activity = launch().get()
        assertEquals(R.id.onBoardFragment, passSplash(activity))
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        val dots = activity.findViewById<DotsIndicator>(R.id.dotsIndicator)
        assertEquals(3, pager.adapter!!.itemCount)
        assertEquals(3, dots.childCount)
        // Back is swallowed.
        activity.onBackPressedDispatcher.onBackPressed()
        idle(millis = 200)
        assertEquals(R.id.onBoardFragment, navController(activity).currentDestination?.id)
        click(activity, R.id.nextButton)
        assertEquals(1, pager.currentItem)
        click(activity, R.id.nextButton)
        assertEquals(2, pager.currentItem)
        // Last page: the interstitial (none fills) then onboarding, by isOnBoardingControl.
        click(activity, R.id.nextButton)
        // A full second of idle lets the ad attempt end and the navigation run.
        idle(seconds = 1)
        assertEquals(R.id.onboardingFragment, navController(activity).currentDestination?.id)
    }

    @Test
    fun aTappedDotOpensItsPageAndReturningUsersGoHome() {
        prefs(booleans = mapOf("isUserFirstTime" to false, "isOnBoardControlFirstTime" to true))
        val activity = launch().get()
        assertEquals(R.id.onBoardFragment, passSplash(activity))
        val pager = activity.findViewById<ViewPager2>(R.id.viewPager)
        val dots = activity.findViewById<DotsIndicator>(R.id.dotsIndicator)
        // Dot 2 is the third page; tapping it jumps straight there, and 600 ms of idle lets the
        // page change settle.
        dots.getChildAt(2).performClick()
        idle(millis = 600)
        assertEquals(2, pager.currentItem)
        click(activity, R.id.nextButton)
        idle(seconds = 1)
        // getBackStackEntry throws when home is not on the stack, so this call is the assertion.
        navController(activity).getBackStackEntry(R.id.homeFragment)
    }
}
