package com.selnomex.docscan.activities

import android.os.Looper
import android.view.View
import com.selnomex.docscan.R
import com.selnomex.docscan.utils.Helper
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The older screens' "remove ads" purchase through the anjlab BillingProcessor: no store answers here. */
@RunWith(RobolectricTestRunner::class)
class RemoveAdsPurchaseTest {

    @Test
    fun removeAdsPurchaseAttemptEndsNotPurchased() {
        assertTrue(Helper.showAds())
        val activity = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        activity.findViewById<View>(R.id.no_ad).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Helper.setPurchase() would turn ads off; without a store the purchase never completes.
        assertTrue(Helper.showAds())
    }
}
