/*
 * Drives the boarding flow through the real launcher activity, using the splash tests' helpers to
 * set preferences, launch, tap views and idle. With isBoardingControl set to 1, the splash must
 * lead to the boarding screen. Next then steps through the pages up to the premium page, and Close
 * on that page ends on home.
 */
package com.selnomex.docscan.ui.boarding

import android.view.View
import androidx.viewpager2.widget.ViewPager2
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

@RunWith(RobolectricTestRunner::class)
class BoardingFragmentTest {

    @Test
    fun fivePagesThenThePremiumPageThenHome() {
        prefs(ints = mapOf("isBoardingControl" to 1))
        val activity = launch().get()
        assertEquals(R.id.boardingFragment, passSplash(activity))
        // The first Next already shows the review layout. Three more bring the quick-scan title,
        // and a fifth shows the premium layout.
        click(activity, R.id.nextButton)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.reviewLayout).visibility)
        repeat(3) { click(activity, R.id.nextButton) }
        assertEquals(activity.getString(R.string.quick_scan),
            activity.findViewById<android.widget.TextView>(R.id.txtTitle).text.toString())
        click(activity, R.id.nextButton)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.premiumLayout).visibility)
        // The slides turn by themselves; Close shows after three seconds.
        val slides = activity.findViewById<ViewPager2>(R.id.slidesPager)
        // Idling four seconds lets the premium page's timed steps run. By then the ad container
        // must be visible and the pager must have moved past slide 0.
        idle(seconds = 4)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.adContainer).visibility)
        assert(slides.currentItem > 0)
        // The nav host is the activity's primary navigation fragment. The boarding screen is the
        // primary navigation fragment of that host's child manager.
        val fragment = (activity.supportFragmentManager.primaryNavigationFragment!!
            .childFragmentManager.primaryNavigationFragment) as BoardingFragment
        click(activity, R.id.yearlyPlan)
        // Tapping the yearly plan must leave selectedPlan at 2.
        assertEquals(2, fragment.selectedPlan)
        click(activity, R.id.closeButton)
        // The extra second lets the navigation to home run. getBackStackEntry throws if home is
        // not on the back stack, so a failure shows up there rather than in assertNotNull.
        idle(seconds = 1)
        assertNotNull(navController(activity).getBackStackEntry(R.id.homeFragment))
    }
}
