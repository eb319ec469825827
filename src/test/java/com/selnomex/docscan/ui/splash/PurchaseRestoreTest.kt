package com.selnomex.docscan.ui.splash

import android.os.Looper
import app.billing3.BillingHelper
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.ui.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The splash screen restores purchases at start: it builds SubscriptionState and the thirteen
 * purchase managers and connects BillingHelper. No store answers here, so nothing is restored.
 */
@RunWith(RobolectricTestRunner::class)
class PurchaseRestoreTest {

    @Test
    fun restoringPurchasesAtStartEndsNotPurchased() {
        assertFalse(MyApp.prefHelper.isAppPurchased())
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // initSubscription ran: BillingHelper holds the client it connected.
        assertNotNull(BillingHelper.billingClient)
        assertFalse(MyApp.prefHelper.isAppPurchased())
        assertFalse(MyApp.prefHelper.isPurchased())
    }
}
