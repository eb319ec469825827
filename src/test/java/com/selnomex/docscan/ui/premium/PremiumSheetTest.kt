/*
 * Opens OptionsDialog straight from a launched activity, with the activity's PremiumViewModel and
 * a PendingAction that counts its runs, and takes the shown BottomSheetDialog from
 * ShadowDialog.getLatestDialog. One test steps through types 1, 2, 4 and 6, turning the tabs and
 * waiting three seconds for the close, which must run the pending action once and dismiss the
 * sheet. The other sets purchaseState to true and expects the same single run, with purchaseState
 * put back to false and a second purchase ignored.
 */
package com.selnomex.docscan.ui.premium

import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.premium.ui.OptionsDialog
import app.premium.ui.PurchaseCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.premium.PremiumTestSupport.launch
import com.selnomex.docscan.ui.premium.PremiumTestSupport.prefs
import com.selnomex.docscan.ui.splash.StartTestSupport.idle
import androidx.viewpager2.widget.ViewPager2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import viewmodel.PremiumViewModel

/** The premium sheet that the screens open with their pending action as the listener. */
@RunWith(RobolectricTestRunner::class)
class PremiumSheetTest {

    /**
     * runs counts each onPurchased call, so the tests can require exactly one.
     */
    private class PendingAction : PurchaseCallback {
        var runs = 0
        override fun onPurchased() {
            runs++
        }
    }

    @Test
    fun eachLayoutTurnsItsTabsAndItsCloseRunsThePendingAction() {
        for (type in listOf(1, 2, 4, 6)) {
            prefs(type)
            val activity = launch()
            val model = ViewModelProvider(activity)[PremiumViewModel::class.java]
            val pending = PendingAction()
            // The constructed dialog is not kept; the sheet is fetched as the latest dialog once
            // the looper has run.
            OptionsDialog(activity, type, pending, model)
            idle(millis = 500)
            val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
            assertTrue(sheet.isShowing)
            val pager = sheet.findViewById<ViewPager2>(R.id.bottomViewPager)!!
            sheet.findViewById<View>(R.id.reviewButton)!!.performClick()
            idle(millis = 300)
            assertEquals("type $type", 2, pager.currentItem)
            sheet.findViewById<View>(R.id.planButton)!!.performClick()
            idle(millis = 300)
            assertEquals(0, pager.currentItem)

            val close = sheet.findViewById<View>(R.id.close)!!
            // As on the screen, the close starts INVISIBLE and is visible only after three seconds
            // of idle.
            assertEquals(View.INVISIBLE, close.visibility)
            idle(seconds = 3)
            assertEquals(View.VISIBLE, close.visibility)
            close.performClick()
            idle(millis = 300)
            // Closing without any purchase still calls onPurchased once on the pending action.
            assertEquals(1, pending.runs)
            assertFalse(sheet.isShowing)
        }
    }

    @Test
    fun aPurchaseClosesTheSheetAndRunsThePendingActionOnce() {
        prefs(4)
        val activity = launch()
        val model = ViewModelProvider(activity)[PremiumViewModel::class.java]
        val pending = PendingAction()
        OptionsDialog(activity, 4, pending, model)
        idle(millis = 500)
        val sheet = ShadowDialog.getLatestDialog() as BottomSheetDialog
        model.purchaseState.value = true
        idle(millis = 300)
        assertEquals(1, pending.runs)
        assertFalse(sheet.isShowing)
        // The sheet is expected to reset purchaseState to false after it acts on a purchase.
        assertEquals(false, model.purchaseState.value)
        // A later purchase finds no sheet listening any more.
        model.purchaseState.value = true
        idle(millis = 300)
        assertEquals(1, pending.runs)
    }
}
