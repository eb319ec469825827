/*
 * Walks one add expense screen from refusal to save. Two saves with a missing field must each show
 * their toast and keep the screen open. A complete entry is then saved and checked three ways: in
 * the result intent, in the expense table and in the transactions table.
 */
package com.selnomex.docscan.activities

import android.app.Activity
import android.widget.TextView
import com.selnomex.docscan.R
import com.selnomex.docscan.activities.AccountsTestSupport.fillTransaction
import com.selnomex.docscan.activities.AccountsTestSupport.freshAccountsDatabase
import com.selnomex.docscan.activities.AccountsTestSupport.save
import com.selnomex.docscan.activities.AccountsTestSupport.startScreen
import com.selnomex.docscan.database.AppDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** The add expense screen refuses an empty title or amount, and saves the expense with a negative transaction row. */
@RunWith(RobolectricTestRunner::class)
class AddExpenseTest {

    @Before
    fun freshDatabase() = freshAccountsDatabase()

    @Test
    fun saveRefusesEmptyFieldsThenWritesTheExpenseAndItsNegativeTransaction() {
        val screen = startScreen(AddExpenseActivity::class.java)
        // set(year, month, day) keeps the current time of day; only the date part reaches the
        // picker.
        val day = Calendar.getInstance().apply { set(2024, Calendar.MARCH, 7) }

        fillTransaction(screen, "", "300", day)
        // This is a plain click rather than save(), which would wait for the screen to finish and
        // time out here.
        screen.findViewById<TextView>(R.id.save_button).performClick()
        assertEquals("Please Provide Transaction Title", ShadowToast.getTextOfLatestToast())
        // A null day skips the date picker, so the date chosen above stays in place.
        fillTransaction(screen, "Rent", "", null)
        screen.findViewById<TextView>(R.id.save_button).performClick()
        assertEquals("Please Provide Transaction Expense", ShadowToast.getTextOfLatestToast())
        // Neither refused save closed the screen.
        assertFalse(screen.isFinishing)

        fillTransaction(screen, "Rent", "300", day, 9, 5, "March rent")
        assertEquals("07-Mar-2024", screen.findViewById<TextView>(R.id.transaction_date).text.toString())
        assertEquals("9:05", screen.findViewById<TextView>(R.id.transaction_time).text.toString())
        save(screen)

        // The amount extra is an Int, so the text "300" arrives as the number 300.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertEquals(300, shadowOf(screen).resultIntent.getIntExtra("amount", 0))
        assertEquals("Rent", shadowOf(screen).resultIntent.getStringExtra("title"))
        val db = AppDatabase(screen)
        // blockingGet waits for the query. single fails the test if no expense or more than one
        // was written.
        val expense = db.expenseDao().getAllExpense().blockingGet().single()
        assertEquals(listOf("Rent", "300", "07-Mar-2024", "9:05", "March rent"),
            listOf(expense.title, expense.price.toString(), expense.date, expense.time, expense.description))
        // The transaction row mirrors the expense: type 2, the amount negated to -300, and the
        // month abbreviation Mar matching the date.
        val row = db.transactionsDao().getAllTransactions().blockingGet().single()
        assertEquals(listOf("Rent", "2", "-300", "Mar", "07-Mar-2024", "9:05", "March rent"),
            listOf(row.title, row.type.toString(), row.amount.toString(), row.month, row.date, row.time, row.description))
    }
}
