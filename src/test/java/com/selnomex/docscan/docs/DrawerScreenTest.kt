/*
 * Robolectric tests for the drawer, which is reached from the documents list's left toolbar icon.
 * openDrawer opens a fresh empty list and navigates into the drawer. tap passes the click guard,
 * clicks a view and then pauses. started takes the next intent the activity started, so each call
 * consumes one intent. The tests check where each entry navigates, which dialogs it shows and
 * which intents it starts. The purchase flag is switched on mid-test to compare the unpurchased
 * and bought drawers, and tearDown switches it off again.
 */
package com.selnomex.docscan.docs

import android.content.Intent
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.docs.DocsTestSupport.app
import com.selnomex.docscan.docs.DocsTestSupport.grantAll
import com.selnomex.docscan.docs.DocsTestSupport.openList
import com.selnomex.docscan.docs.DocsTestSupport.passClickGuard
import com.selnomex.docscan.docs.DocsTestSupport.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The drawer (drawerFragment), opened from the documents list's menu icon. */
@RunWith(RobolectricTestRunner::class)
class DrawerScreenTest {

    @Before
    fun setUp() = grantAll()

    /** The preference singleton outlives the test's application, so the purchase is undone. */
    @After
    fun tearDown() {
        MyApp.prefHelper.isAppPurchased = false
    }

    private fun openDrawer(): DocsTestSupport.Screen {
        val screen = openList(0)
        // The left toolbar icon on the list opens the drawer destination.
        screen.activity.findViewById<View>(R.id.toolbarLeftIcon).performClick()
        waitUntil { screen.nav.currentDestination?.id == R.id.drawerFragment }
        assertEquals(R.id.drawerFragment, screen.nav.currentDestination?.id)
        return screen
    }

    private fun tap(screen: DocsTestSupport.Screen, id: Int) {
        passClickGuard()
        screen.activity.findViewById<View>(id).performClick()
        // A wait whose condition never holds, used as a pause so the click's delayed work runs
        // before the test checks the result.
        waitUntil { false }
    }

    /**
     * Robolectric's queue of started activities: each call removes and returns the oldest intent.
     */
    private fun started(screen: DocsTestSupport.Screen): Intent = shadowOf(screen.activity).nextStartedActivity

    @Test
    fun closeIconAndBackReturnToTheList() {
        val screen = openDrawer()
        // The close icon returns to the list.
        tap(screen, R.id.imageView)
        assertEquals(R.id.allDocumentsFragment, screen.nav.currentDestination?.id)
        // Passed again before reopening the drawer, because the close tap went through the guard
        // just before.
        passClickGuard()
        screen.activity.findViewById<View>(R.id.toolbarLeftIcon).performClick()
        waitUntil { screen.nav.currentDestination?.id == R.id.drawerFragment }
        // The system back press also leaves the drawer and returns to the list.
        screen.activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { false }
        assertEquals(R.id.allDocumentsFragment, screen.nav.currentDestination?.id)
    }

    @Test
    fun languagesOpensTheLanguageScreen() {
        val screen = openDrawer()
        tap(screen, R.id.languagesBtn)
        assertEquals(R.id.languageFragment, screen.nav.currentDestination?.id)
        assertEquals("", screen.nav.currentBackStackEntry?.arguments?.getString("value"))
    }

    @Test
    fun rateUsTakesStarsThenOpensTheStoreOrTheFeedbackMail() {
        val screen = openDrawer()
        tap(screen, R.id.rateUsClick)
        var dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.rateDialogStar5).performClick()
        // Five stars followed by Rate opens the store page for this package and closes the dialog.
        dialog.findViewById<View>(R.id.rateDialogRate).performClick()
        waitUntil { false }
        val store = started(screen)
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.endsWith("id=" + app.packageName))
        assertFalse(dialog.isShowing)

        tap(screen, R.id.rateUsClick)
        dialog = ShadowDialog.getLatestDialog()
        // A one-star rating sends the user to the feedback e-mail (ACTION_SEND) instead of the
        // store.
        dialog.findViewById<View>(R.id.rateDialogStar1).performClick()
        dialog.findViewById<View>(R.id.rateDialogRate).performClick()
        waitUntil { false }
        assertEquals(Intent.ACTION_SEND, started(screen).action)
    }

    @Test
    fun shareFeedbackMoreAppsAndUpdatesStartTheirIntents() {
        val screen = openDrawer()
        tap(screen, R.id.shareApp)
        val chooser = started(screen)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        // Sharing the app sends, through a chooser, text that contains the store link with this
        // package id.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("id=" + app.packageName))

        tap(screen, R.id.feedback)
        val mail = started(screen)
        assertEquals(Intent.ACTION_SEND, mail.action)
        // Feedback is pinned to the Gmail package and carries a recipient list.
        assertEquals("com.google.android.gm", mail.`package`)
        assertNotNull(mail.getStringArrayExtra(Intent.EXTRA_EMAIL))

        tap(screen, R.id.moreApps)
        val more = started(screen)
        assertEquals(Intent.ACTION_VIEW, more.action)
        // More apps opens the link kept in the more_app_link string.
        assertEquals(app.getString(R.string.more_app_link), more.dataString)

        tap(screen, R.id.checkForUpdates)
        // Check for updates opens the store page of this package.
        assertTrue(started(screen).dataString!!.endsWith("id=" + app.packageName))
    }

    @Test
    fun privacyPolicyShowsThePolicy() {
        val screen = openDrawer()
        tap(screen, R.id.privacyPolicy)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        // The policy is shown in a dialog that holds the policy text view.
        assertNotNull(dialog.findViewById<View>(R.id.privacy_policy_text))
    }

    @Test
    fun premiumBannerAndHdSwitchNeedAPurchase() {
        val screen = openDrawer()
        val hd = screen.activity.findViewById<SwitchCompat>(R.id.switchHd)
        hd.performClick()
        // Without a purchase, tapping the HD switch leaves it off and opens the premium sheet
        // instead.
        waitUntil { false }
        assertFalse(hd.isChecked)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        sheet.dismiss()
        // The premium banner opens the same sheet.
        tap(screen, R.id.proLayout)
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        ShadowDialog.getLatestDialog().dismiss()

        MyApp.prefHelper.isAppPurchased = true
        val bought = openDrawer()
        // For a buyer the premium banner is hidden.
        assertEquals(View.GONE, bought.activity.findViewById<View>(R.id.proLayout).visibility)
        val hdBought = bought.activity.findViewById<SwitchCompat>(R.id.switchHd)
        // For a buyer, tapping the HD quality row turns the switch on.
        tap(bought, R.id.hdQuality)
        assertTrue(hdBought.isChecked)
    }
}
