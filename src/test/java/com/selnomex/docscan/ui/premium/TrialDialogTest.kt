/*
 * Inflates custom_dialog_premium into a PremiumDialogBinding, hands it with the activity and its
 * PremiumViewModel to TrialDialog.showDialog, and then shows the dialog. The stored trial prices
 * must appear on the binding's views, the buy button must leave the app unpurchased with the
 * dialog still open, and the close must dismiss it and set dialogClosed to true.
 */
package com.selnomex.docscan.ui.premium

import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import app.binding.PremiumDialogBinding
import app.ui.TrialDialog
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.premium.PremiumTestSupport.launch
import com.selnomex.docscan.ui.premium.PremiumTestSupport.prefs
import com.selnomex.docscan.ui.splash.StartTestSupport.idle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import viewmodel.PremiumViewModel

/** The weekly-trial dialog as the edit screens show it. */
@RunWith(RobolectricTestRunner::class)
class TrialDialogTest {

    @Test
    fun showsTheStoredTrialPricesAndItsCloseTellsTheScreen() {
        // The off price is expected on start followed by " /" and the week string, and the full
        // price somewhere in tryDay.
        prefs(1, mapOf("getWeekly_trial_off" to "\$0.99", "getWeekly_trial_p" to "\$4.99", "set_free_day" to 3))
        val activity = launch()
        val model = ViewModelProvider(activity)[PremiumViewModel::class.java]
        val binding = PremiumDialogBinding.bind(
            LayoutInflater.from(activity).inflate(R.layout.custom_dialog_premium, null, false)
        )
        val trial = TrialDialog()
        trial.showDialog(binding, activity, model)
        trial.dialog.show()
        idle(millis = 300)

        assertEquals("\$0.99 /" + activity.getString(R.string.week), binding.start.text.toString())
        assertTrue(binding.tryDay.text.toString().contains("\$4.99"))
        // No store answers: the trial's product never loads, so the button buys nothing.
        binding.button.performClick()
        idle(millis = 300)
        assertFalse(MyApp.prefHelper.isAppPurchased())
        assertTrue(trial.dialog.isShowing)

        binding.close.performClick()
        idle(millis = 300)
        assertFalse(trial.dialog.isShowing)
        // dialogClosed turning true is how the close tells the screen that the dialog was
        // dismissed.
        assertEquals(true, model.dialogClosed.value)
    }
}
