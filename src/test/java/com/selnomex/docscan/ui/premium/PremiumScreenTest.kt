/*
 * Drives MainActivity from a first start through the splash into the premium screen, with the
 * preferences that PremiumTestSupport.prefs stores before each launch choosing the layout type.
 * Each test launches a fresh activity, lets passSplash carry it to premiumFragment, then finds the
 * screen and its page fragments and clicks their views, running the main looper with idle so
 * delayed steps take effect. The checks cover which layout and page each type shows, the tab
 * buttons turning bottomViewPager, the close appearing late and routing to home, and a plan tap
 * that reaches a billing client that is not connected.
 */
package com.selnomex.docscan.ui.premium

import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.billing3.AppPreferences
import app.premium.ui.ContinueFragment
import app.premium.ui.ContinueLifeFragment
import app.premium.ui.PlanAllOfferFragment
import app.premium.ui.PlanAllSubscriptionFragment
import app.premium.ui.PlanFragment
import app.premium.ui.PlanOfferFragment
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.premium.PremiumTestSupport.launch
import com.selnomex.docscan.ui.premium.PremiumTestSupport.page
import com.selnomex.docscan.ui.premium.PremiumTestSupport.prefs
import com.selnomex.docscan.ui.premium.PremiumTestSupport.premium
import com.selnomex.docscan.ui.splash.StartTestSupport.idle
import com.selnomex.docscan.ui.splash.StartTestSupport.navController as nav
import com.selnomex.docscan.ui.splash.StartTestSupport.passSplash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The premium screen that the splash opens for a first start, in each layout its type picks. */
@RunWith(RobolectricTestRunner::class)
class PremiumScreenTest {

    @Test
    fun eachTypeOpensItsLayoutFromTheSplash() {
        // Each type stored as typePremiumSplash is paired with the page fragment class that must
        // then be among the activity's fragments.
        val plans = mapOf(
            1 to PlanFragment::class.java, 2 to PlanOfferFragment::class.java,
            3 to ContinueFragment::class.java, 4 to PlanAllSubscriptionFragment::class.java,
            5 to ContinueLifeFragment::class.java, 6 to PlanAllOfferFragment::class.java
        )
        for ((type, plan) in plans) {
            // The preferences are stored again for each type before its own launch, so every round
            // starts as a first start with that type.
            prefs(type)
            val activity = launch()
            assertEquals(R.id.premiumFragment, passSplash(activity))
            val screen = premium(activity)
            // Only types 3 and 5, the ones paired with ContinueFragment and ContinueLifeFragment,
            // expect secondLayout shown and oneLayout gone; types 1, 2, 4 and 6 expect the
            // reverse.
            val slider = type == 3 || type == 5
            assertEquals(if (slider) View.GONE else View.VISIBLE, screen.binding!!.oneLayout.visibility)
            assertEquals(if (slider) View.VISIBLE else View.GONE, screen.binding!!.secondLayout.visibility)
            assertTrue("type $type", activity.supportFragmentManager.fragments.any { plan.isInstance(it) })
        }
    }

    @Test
    fun tabsTurnThePagesAndTheCloseShowsLateThenRoutesOn() {
        prefs(1, mapOf("isOnBoardingControl" to false))
        val activity = launch()
        passSplash(activity)
        val screen = premium(activity)
        val close = activity.findViewById<View>(R.id.close)
        // The close starts INVISIBLE, not GONE, and becomes visible only after the three seconds
        // idled below.
        assertEquals(View.INVISIBLE, close.visibility)

        activity.findViewById<View>(R.id.reviewButton).performClick()
        idle(millis = 500)
        // reviewButton turns the pager to index 2 and detailButton to index 1, and the tapped
        // tab's label takes myBlue; the 500 ms idle lets the page change settle before the check.
        assertEquals(2, screen.binding!!.bottomViewPager.currentItem)
        val blue = ContextCompat.getColor(activity, R.color.myBlue)
        assertEquals(blue, activity.findViewById<TextView>(R.id.reviewTxt).currentTextColor)
        activity.findViewById<View>(R.id.detailButton).performClick()
        idle(millis = 500)
        assertEquals(1, screen.binding!!.bottomViewPager.currentItem)
        assertEquals(blue, activity.findViewById<TextView>(R.id.detailTxt).currentTextColor)

        idle(seconds = 3)
        assertEquals(View.VISIBLE, close.visibility)
        close.performClick()
        idle(millis = 500)
        // getBackStackEntry throws when no such entry exists, so this passes only if the close
        // navigated to homeFragment.
        assertNotNull(nav(activity).getBackStackEntry(R.id.homeFragment))
        // With a default of true, the check fails unless the close stored setPremiumFirstTime as
        // false.
        assertFalse(AppPreferences.prefs.getBoolean("setPremiumFirstTime", true))
    }

    @Test
    fun theSliderShowsItsCloseOnTheLastPageAndTheCloseRoutesOn() {
        prefs(3, mapOf("isOnBoardingControl" to false))
        val activity = launch()
        passSplash(activity)
        premium(activity)
        // Type 3 shows ContinueFragment, and page requires exactly one instance of it among the
        // activity's fragments.
        val slider = page<ContinueFragment>(activity).binding!!
        assertEquals(View.INVISIBLE, slider.close.visibility)
        // Three continue taps, each followed by a second of idle, reach the slider's last page,
        // where the close must turn visible.
        repeat(3) {
            slider.btnContinue.performClick()
            idle(seconds = 1)
        }
        assertEquals(View.VISIBLE, slider.close.visibility)
        slider.close.performClick()
        idle(millis = 500)
        assertNotNull(nav(activity).getBackStackEntry(R.id.homeFragment))
        // Closing the slider routes on without marking the app as purchased.
        assertFalse(MyApp.prefHelper.isAppPurchased())
    }

    @Test
    fun aPlanTapReachesTheBillingClientAndComesBackNotPurchased() {
        // The stored weekly_offPriceSubscription is expected on weeklyIntroPrice unchanged; the
        // backslash only keeps Kotlin from reading the dollar sign as a template.
        prefs(4, mapOf("weekly_offPriceSubscription" to "\$3.49"))
        val activity = launch()
        passSplash(activity)
        premium(activity)
        val plans = page<PlanAllSubscriptionFragment>(activity)
        val card = plans.binding!!
        // The card shows the stored price, before any store answers.
        assertEquals("\$3.49", card.weeklyIntroPrice.text.toString())

        card.weeklyCard.performClick()
        idle(millis = 200)
        // Highlighted and posted to the view model (the screen's price caption follows it).
        assertEquals(ContextCompat.getColor(activity, R.color.white), card.txtWeekly.currentTextColor)
        assertEquals("weekly", plans.viewModel.selectedPlan.value)
        val caption = activity.findViewById<TextView>(R.id.subscriptionText).text.toString()
        assertTrue(caption, caption.contains(activity.getString(R.string.after_3_day)))
        // The purchase needs a connected client with loaded details: here no store answers.
        val client = plans.weeklyBilling.billingClient
        assertNotNull(client)
        // The client exists but is not ready, and two seconds later nothing is purchased and the
        // screen is still premiumFragment.
        assertFalse(client!!.isReady)
        idle(seconds = 2)
        assertFalse(MyApp.prefHelper.isAppPurchased())
        assertEquals(R.id.premiumFragment, nav(activity).currentDestination?.id)
        // Once the tap's delay has passed, another plan can be chosen.
        card.monthlyCard.performClick()
        idle(millis = 200)
        assertEquals("monthly", plans.viewModel.selectedPlan.value)
    }
}
