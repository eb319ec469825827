package com.selnomex.docscan.ads

import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.billing3.AppPreferences
import app.ui.AdCounter
import com.google.firebase.messaging.RemoteMessage
import com.selnomex.docscan.fcm.CustomMessagingService
import com.selnomex.docscan.ui.splash.StartTestSupport
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AdsAndMessagingTest {

    @Before
    fun freshPreferences() {
        AppPreferences.instance = null
        MyApp.initPrefHelper()
        AdCounter.adCounter = 0
        AdCounter.adsSkipped = false
    }

    @Test
    fun theAdCounterGivesAnAdOnTheThirdActionAndThePremiumOfferOnTheFifth() {
        assertEquals(listOf(3, 3, 1, 3, 2, 3, 3, 1), (1..8).map { AdCounter.resolveAdMode() })
        AppPreferences.prefs.edit().putBoolean("setTimebaseAd", true).commit()
        assertEquals(listOf(1, 1), (1..2).map { AdCounter.resolveAdMode() })
        assertEquals(3, AdCounter.adCounter)
        AdCounter.adsSkipped = true
        assertEquals(2, AdCounter.resolveAdMode())
    }

    @Test
    fun aBannerLoadsForNonPurchasersAndGivesWayWhenNoAdFills() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val container = FrameLayout(activity)
        val loading = ConstraintLayout(activity)
        BannerAdManager().showBanner(activity, container, "banner-unit", loading, true, "dashboard", false)
        assertEquals(View.VISIBLE, loading.visibility)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, loading.visibility)
        assertEquals(View.GONE, container.visibility)

        loading.visibility = View.VISIBLE
        container.visibility = View.VISIBLE
        MyApp.prefHelper.setAppPurchased(true)
        BannerAdManager().showBanner(activity, container, "banner-unit", loading, true, "dashboard", false)
        assertEquals(View.GONE, loading.visibility)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun aCrossPromotionMessageShowsANotificationToNonPurchasersOnly() {
        val service = Robolectric.buildService(CustomMessagingService::class.java).create().get()
        val manager = RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        service.onMessageReceived(message("Other app"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shadowOf(manager).allNotifications.size)

        MyApp.prefHelper.setAppPurchased(true)
        service.onMessageReceived(message("Another app"))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, shadowOf(manager).allNotifications.size)
    }

    @Test
    fun theFirstStartGetsATokenAndTheMessagingServiceJoinsTheReleaseTopic() {
        StartTestSupport.prefs()
        val activity = StartTestSupport.launch().get()
        StartTestSupport.idle(seconds = 1)
        val tokenIntent = generateSequence { shadowOf(activity.application).nextStartedService }
            .first { it.action == "com.google.firebase.messaging.NEW_TOKEN" }
        assertEquals(CustomMessagingService::class.java.name, tokenIntent.component?.className)

        Robolectric.buildService(CustomMessagingService::class.java, tokenIntent).create().startCommand(0, 1)
        val messaging = activity.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE)
        repeat(100) { if (messaging.getStringSet("topics", null) == null) Thread.sleep(20) }
        assertEquals(setOf("camera_scanner_release"), messaging.getStringSet("topics", null))
    }

    private fun message(title: String) = RemoteMessage(Bundle().apply {
        putString("icon", "file:///nonexistent/icon.png")
        putString("title", title)
        putString("short_desc", "A short text")
        putString("feature", "file:///nonexistent/feature.png")
        putString("app_url", "https://play.google.com/store/apps/details?id=com.example.notinstalled")
    })
}
