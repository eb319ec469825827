package com.selnomex.docscan.activities

import android.app.Activity
import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import com.selnomex.docscan.R
import com.selnomex.docscan.database.AppDatabase
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import java.util.Calendar

/** Shared steps of the accounts tests: a fresh database, waiting for the Rx work, filling the add screens. */
object AccountsTestSupport {

    /** Each test gets its own database file, so the singleton of an earlier test is dropped. */
    fun freshAccountsDatabase() {
        ReflectionHelpers.setStaticField(AppDatabase::class.java, "instance", null)
    }

    /** The database work runs on Rx's io thread and reports on the main looper. */
    fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(10)
        }
        assertTrue("timed out waiting", condition())
    }

    fun <T : Activity> startScreen(type: Class<T>, intent: android.content.Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().get()

    /** Types the title, amount and description and picks the date and time in the screen's own pickers. */
    fun fillTransaction(screen: Activity, title: String, amount: String, day: Calendar?, hour: Int = -1, minute: Int = 0, description: String = "") {
        val amountId = if (screen is AddIncomeActivity) R.id.transaction_income else R.id.transaction_expense
        screen.findViewById<EditText>(R.id.transaction_title).setText(title)
        screen.findViewById<EditText>(amountId).setText(amount)
        screen.findViewById<EditText>(R.id.transaction_description).setText(description)
        if (day != null) {
            screen.findViewById<View>(R.id.transaction_date).performClick()
            val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
            picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        if (hour >= 0) {
            screen.findViewById<View>(R.id.transaction_time).performClick()
            val picker = ShadowDialog.getLatestDialog() as TimePickerDialog
            picker.updateTime(hour, minute)
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Saves and waits until the screen has written its rows and finished with its result. */
    fun save(screen: Activity) {
        screen.findViewById<View>(R.id.save_button).performClick()
        waitFor { screen.isFinishing }
    }

    /** Adds one transaction through the add screen that the given screen class names, started by intent. */
    fun addTransaction(type: Class<out Activity>, title: String, amount: String, day: Calendar, hour: Int = -1, minute: Int = 0) {
        val screen = startScreen(type)
        fillTransaction(screen, title, amount, day, hour, minute)
        save(screen)
    }
}
