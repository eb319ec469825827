/*
 * Exercises the app's older entry screens under Robolectric. These are the privacy start screen,
 * the agreement pager with its permission request, and the splash with remote settings and its
 * timed hand-off. They also include the dashboard's tiles, drawer, rating and exit dialogs, and
 * the privacy policy page. Each screen is built from its class as the system would start it.
 * Outcomes are read from the intents the application records as started, which nextStarted takes
 * one at a time. Queued main-looper work runs through idle, and timed steps advance the looper's
 * clock with idleFor.
 */
package com.selnomex.docscan.activities

import android.Manifest
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import org.robolectric.RuntimeEnvironment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.navigation.NavigationView
import com.preference.PowerPreference
import com.selnomex.docscan.R
import com.selnomex.docscan.models.ReadAdIds
import com.selnomex.docscan.ui.InternetPermissionFragment
import com.selnomex.docscan.utils.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** The older entry screens, each started by intent as Android starts them. */
@RunWith(RobolectricTestRunner::class)
class OlderEntryScreensTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Runs everything already due on the main looper without moving its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lets the drawer's slide run to its end: Robolectric draws no frames, so its scroll is pumped. */
    private fun settle(drawer: DrawerLayout) = repeat(20) {
        // Twenty steps of 50 ms give the slide one second of looper time, and computeScroll moves
        // the drawer's scroller on after each step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        drawer.computeScroll()
    }

    /**
     * Each call removes the intent it returns from the application's record, so a null means
     * nothing further was started.
     */
    private fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * Null when nothing was started or the intent names no component.
     */
    private fun startedClass(intent: Intent?): String? = intent?.component?.className

    @Test
    fun privacyHomeLinksPolicyAndAcceptOpensSplash() {
        // Nothing has been accepted yet, so the screen stays open.
        val home = Robolectric.buildActivity(PrivacyHomeActivity::class.java).setup().get()
        assertFalse(home.isFinishing)

        home.findViewById<View>(R.id.tv_privacy).performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, startedClass(nextStarted()))

        home.findViewById<View>(R.id.button_start).performClick()
        // Accepting stores the privacy flag, and the second launch in the same test already sees
        // it.
        assertTrue(Helper.checkPrivacy())
        assertEquals(SplashActivity::class.java.name, startedClass(nextStarted()))
        assertTrue(home.isFinishing)

        // Once accepted, the screen goes straight on to the splash.
        val again = Robolectric.buildActivity(PrivacyHomeActivity::class.java).setup().get()
        assertEquals(SplashActivity::class.java.name, startedClass(nextStarted()))
        assertTrue(again.isFinishing)
    }

    @Test
    fun agreementPagesThenAcceptGrantsAndOpensDashboard() {
        val agreement = Robolectric.buildActivity(AgreementActivity::class.java).setup().get()
        idle()
        val pager = agreement.findViewById<ViewPager>(R.id.permission_view_pager)
        assertEquals(2, pager.adapter!!.count)
        assertEquals(0, pager.currentItem)
        assertTrue(agreement.supportFragmentManager.fragments.any { it is InternetPermissionFragment })
        val indicator = agreement.findViewById<View>(R.id.viewpager_pager_indicator)
        // A measure spec of 0 is UNSPECIFIED with size 0, so the indicator reports its natural
        // size, which must be wider than tall.
        indicator.measure(0, 0)
        assertTrue(indicator.measuredWidth > indicator.measuredHeight)

        agreement.findViewById<View>(R.id.next).performClick()
        idle()
        assertEquals(1, pager.currentItem)
        // Next on the last page and previous on the first leave the pager where it is.
        agreement.findViewById<View>(R.id.next).performClick()
        assertEquals(1, pager.currentItem)
        agreement.findViewById<View>(R.id.previous).performClick()
        idle()
        assertEquals(0, pager.currentItem)
        agreement.findViewById<View>(R.id.previous).performClick()
        assertEquals(0, pager.currentItem)

        agreement.findViewById<View>(R.id.privacy_policy).performClick()
        assertEquals(PrivacyPolicyActivity::class.java.name, startedClass(nextStarted()))

        // Granted before agreeing, so the permission request that follows succeeds.
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        agreement.findViewById<View>(R.id.agree_button_splash).performClick()
        idle()
        assertTrue(Helper.checkPrivacy())
        var started = nextStarted()
        // Dexter may start its own activity to make the request; running that activity lets the
        // flow go on to the dashboard.
        if (startedClass(started) == "com.karumi.dexter.DexterActivity") {
            Robolectric.buildActivity(com.karumi.dexter.DexterActivity::class.java, started).setup()
            idle()
            started = nextStarted()
        }
        assertEquals(DashboardActivity::class.java.name, startedClass(started))
        assertTrue(agreement.isFinishing)
    }

    @Test
    fun agreementRationaleOkKeepsTheScreenAndAsksAgain() {
        // After an earlier refusal, OK on the rationale leads on to the system request: no refusal toast, the screen stays.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        val agreement = Robolectric.buildActivity(AgreementActivity::class.java).setup().get()
        agreement.findViewById<View>(R.id.agree_button_splash).performClick()
        idle()
        // With the rationale flag set, Dexter's activity shows the explanation dialog instead of
        // asking at once.
        val dexter = Robolectric.buildActivity(com.karumi.dexter.DexterActivity::class.java, nextStarted()).setup()
        idle()
        val rationale = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertTrue(rationale.isShowing)

        rationale.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // The last permission request made by Dexter's activity, taken before that activity is
        // destroyed.
        val asked = shadowOf(dexter.get()).lastRequestedPermission
        dexter.destroy()
        assertFalse(rationale.isShowing)
        assertFalse("the agreement screen closed", agreement.isFinishing)
        // No toast at all, so no refusal was reported.
        assertNull(ShadowToast.getTextOfLatestToast())
        assertTrue(asked.requestedPermissions.contains(Manifest.permission.CAMERA))
    }

    @Test
    fun splashReadsRemoteConfigThenOpensDashboard() {
        val prefs = com.selnomex.docscan.adPackage.PrefHelper.getPrefInstance(app)
        // Set first, so the check below can tell that the splash left the stored priority
        // unchanged.
        prefs.priority = 3
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        idle()

        // The fetch succeeded: the flag is written; the default ad_cs_usa (empty) does not parse,
        // so the stored settings stay as they were, and the ad ids are read from the preferences.
        assertTrue(PowerPreference.getDefaultFile().getBoolean("id_read", false))
        assertEquals(3, prefs.priority)
        assertTrue(prefs.isAdsAllowed)
        assertEquals(
            PowerPreference.getDefaultFile().getString("admob_banner_home_document_doc_scan"),
            ReadAdIds.admobBannerHomeUSADocScan
        )
        // The splash's interstitial carries that same priority of 3.
        assertTrue(splash.facebookInterstitial.priority == 3)
        // Before the timer runs, nothing has been started and the hand-off flag is still false.
        assertNull(nextStarted())
        assertFalse(splash.handlerComplete)

        // After 8 s the interstitial (never filled) closes at once and the dashboard opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(8000))
        assertTrue(splash.handlerComplete)
        assertEquals(DashboardActivity::class.java.name, startedClass(nextStarted()))
        assertTrue(splash.isFinishing)
    }

    @Test
    fun dashboardTilesOpenTheirScreensThroughTheInterstitial() {
        // Ads start switched on here, which is why the premium panel shows.
        assertTrue(Helper.showAds())
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        idle()
        assertEquals(View.VISIBLE, dashboard.findViewById<View>(R.id.premium_layout_id).visibility)

        val tiles = listOf(
            R.id.document_scanner to DocScannerActivity::class.java,
            R.id.expense_day to AccountsDashboardActivity::class.java,
            R.id.letter_head to LetterHeadDashboard::class.java,
            R.id.currency_exchange to CurrencyConverterDashboard::class.java
        )
        // Every tile goes through the same interstitial path, so one loop checks all four.
        for ((tile, screen) in tiles) {
            // The interstitial in place before the tap, kept to compare with the one that exists
            // after it.
            val gate = dashboard.facebookInterstitial
            dashboard.findViewById<View>(tile).performClick()
            idle()
            assertEquals(screen.name, startedClass(nextStarted()))
            // callFrom is empty again once the tile's screen has been started.
            assertEquals("", dashboard.callFrom)
            // The gate is built anew for the next tile.
            assertFalse(gate === dashboard.facebookInterstitial)
        }

        // This ad tile opens the more-apps link from the app's strings in a viewer.
        dashboard.findViewById<View>(R.id.gps_navigation_ad).performClick()
        val more = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, more.action)
        assertEquals(dashboard.getString(R.string.more_app_link), more.dataString)
    }

    @Test
    fun dashboardDrawerMenuRunsEachItem() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        idle()
        val drawer = dashboard.findViewById<DrawerLayout>(R.id.drawer)
        val nav = dashboard.findViewById<NavigationView>(R.id.nv)

        // The menu button opens the drawer from the start edge, and the header's close button
        // shuts it.
        dashboard.findViewById<View>(R.id.drawer_menu).performClick()
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        nav.getHeaderView(0).findViewById<View>(R.id.close_drawer).performClick()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))

        // performIdentifierAction returns true when the menu item was handled; after remove ads
        // runs, ads are still shown.
        assertTrue(nav.menu.performIdentifierAction(R.id.remove_ads, 0))
        idle()
        assertTrue(Helper.showAds())

        assertTrue(nav.menu.performIdentifierAction(R.id.more_apps, 0))
        assertEquals(dashboard.getString(R.string.more_app_link), nextStarted()!!.dataString)

        assertTrue(nav.menu.performIdentifierAction(R.id.share_app, 0))
        val share = nextStarted()!!
        assertEquals(Intent.ACTION_SEND, share.action)
        // The share text begins with the app's share string and ends with id= and the package
        // name.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!
            .startsWith(dashboard.getString(R.string.dashboard_share)))
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("id=" + dashboard.packageName))

        assertTrue(nav.menu.performIdentifierAction(R.id.privacy_policy, 0))
        assertEquals(PrivacyPolicyActivity::class.java.name, startedClass(nextStarted()))

        assertTrue(nav.menu.performIdentifierAction(R.id.rate_us, 0))
        idle()
        val rate = ShadowDialog.getLatestDialog()
        assertTrue(rate.isShowing)
        assertTrue(rate.findViewById<View>(R.id.rate_us_rating_bar) is RatingBar)
    }

    @Test
    fun dashboardRateUsAndCommentDialogs() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        idle()
        val nav = dashboard.findViewById<NavigationView>(R.id.nv)
        // The store link the rating dialog must open: the market scheme with this package's id.
        val market = "market://details?id=" + dashboard.packageName

        // "Yes" opens the store page.
        nav.menu.performIdentifierAction(R.id.rate_us, 0)
        var rate = ShadowDialog.getLatestDialog()
        rate.findViewById<View>(R.id.tv_rate_yes).performClick()
        assertFalse(rate.isShowing)
        assertEquals(market, nextStarted()!!.dataString)

        // "No" only closes it.
        nav.menu.performIdentifierAction(R.id.rate_us, 0)
        rate = ShadowDialog.getLatestDialog()
        rate.findViewById<View>(R.id.tv_rate_no).performClick()
        assertFalse(rate.isShowing)
        assertNull(nextStarted())

        // Five stars open the store page.
        nav.menu.performIdentifierAction(R.id.rate_us, 0)
        rate = ShadowDialog.getLatestDialog()
        // A rating set from code is enough here, since the dialog is already closed on the next
        // line.
        rate.findViewById<RatingBar>(R.id.rate_us_rating_bar).rating = 5f
        assertFalse(rate.isShowing)
        assertEquals(market, nextStarted()!!.dataString)

        // Up to four stars: a second later the comment dialog replaces it.
        nav.menu.performIdentifierAction(R.id.rate_us, 0)
        rate = ShadowDialog.getLatestDialog()
        rate.findViewById<RatingBar>(R.id.rate_us_rating_bar).rating = 3f
        // Advances the looper's clock by one second so the delayed switch to the comment dialog
        // runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        assertFalse(rate.isShowing)
        var comment = ShadowDialog.getLatestDialog()
        // A different dialog object, so the comment dialog is a new one and not the rating dialog
        // reused.
        assertTrue(comment !== rate && comment.isShowing)

        comment.findViewById<EditText>(R.id.et_comment).setText("Pages come out dark")
        comment.findViewById<View>(R.id.comment_btn).performClick()
        assertFalse(comment.isShowing)
        val chooser = nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The mail sits inside the chooser as its EXTRA_INTENT; its text is the typed comment and
        // its first recipient is a fixed address.
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("Pages come out dark", mail.getStringExtra(Intent.EXTRA_TEXT))
        assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])

        // Cancel closes the comment dialog and sends nothing.
        nav.menu.performIdentifierAction(R.id.rate_us, 0)
        rate = ShadowDialog.getLatestDialog()
        // One star, the lowest rating, takes the same comment path as three stars.
        rate.findViewById<RatingBar>(R.id.rate_us_rating_bar).rating = 1f
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        comment = ShadowDialog.getLatestDialog()
        comment.findViewById<View>(R.id.comment_cancel_btn).performClick()
        assertFalse(comment.isShowing)
        assertNull(nextStarted())
    }

    @Test
    fun dashboardBackClosesDrawerThenShowsExitDialog() {
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        idle()
        val drawer = dashboard.findViewById<DrawerLayout>(R.id.drawer)

        dashboard.findViewById<View>(R.id.drawer_menu).performClick()
        settle(drawer)
        assertTrue(drawer.isDrawerOpen(GravityCompat.START))
        // With the drawer open, back only closes it and the screen stays.
        dashboard.onBackPressed()
        settle(drawer)
        assertFalse(drawer.isDrawerOpen(GravityCompat.START))
        assertFalse(dashboard.isFinishing)

        // With ads on, back goes through the interstitial (never filled), then the exit dialog.
        dashboard.onBackPressed()
        idle()
        val exit = ShadowDialog.getLatestDialog()
        assertTrue(exit.isShowing)
        // callFrom is reset after the interstitial step, as it is after the tiles.
        assertEquals("", dashboard.callFrom)
        assertFalse(dashboard.isFinishing)

        // The dialog's exit button closes the dialog and finishes the dashboard.
        exit.findViewById<View>(R.id.exit_button).performClick()
        assertFalse(exit.isShowing)
        assertTrue(dashboard.isFinishing)
    }

    @Test
    fun privacyPolicyShowsThePolicyText() {
        val policy = Robolectric.buildActivity(PrivacyPolicyActivity::class.java).setup().get()
        val text = policy.findViewById<TextView>(R.id.privacy_policy_text)
        assertEquals(View.VISIBLE, text.visibility)
        assertTrue(text.text.isNotBlank())
        val title = policy.findViewById<com.google.android.material.appbar.CollapsingToolbarLayout>(R.id.toolbar_layout)
        // The page title is read from the collapsing toolbar layout.
        assertEquals("Privacy Policy", title.title.toString())
    }
}
