/*
 * Drives the accounts screens only through their UI. Each addition clicks a dashboard button,
 * fills and saves the add screen it started, then feeds that screen's result back to the
 * dashboard. It then waits until the balance moves by the amount. The totals, count and progress
 * are checked next, and the list screen is built from the intent the dashboard emitted.
 */
package com.selnomex.docscan.activities

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.selnomex.docscan.R
import com.selnomex.docscan.activities.AccountsTestSupport.fillTransaction
import com.selnomex.docscan.activities.AccountsTestSupport.freshAccountsDatabase
import com.selnomex.docscan.activities.AccountsTestSupport.save
import com.selnomex.docscan.activities.AccountsTestSupport.startScreen
import com.selnomex.docscan.activities.AccountsTestSupport.waitFor
import com.selnomex.docscan.components.CircularProgressBar
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Two incomes and two expenses added from the dashboard show in its totals and in all transactions. */
@RunWith(RobolectricTestRunner::class)
class AccountsDashboardTest {

    @Before
    fun freshDatabase() = freshAccountsDatabase()

    @Test
    fun addedIncomesAndExpensesShowInTheTotalsTheBalanceAndTheList() {
        // startScreen runs the full lifecycle to resumed, so the dashboard starts loading its
        // totals at once.
        val dashboard = startScreen(AccountsDashboardActivity::class.java)
        fun text(id: Int) = dashboard.findViewById<TextView>(id).text.toString()
        // The totals arrive later from the Rx io thread, so the first read waits instead of
        // asserting directly.
        waitFor { text(R.id.total_balance) == "0" }
        // The date line shows today in the device locale, for example 07 March 2024.
        assertEquals(SimpleDateFormat("dd MMMM yyyy", Locale.getDefault()).format(Date()), text(R.id.date_view))
        assertEquals("0", text(R.id.income))
        assertEquals("0", text(R.id.expense))

        add(dashboard, R.id.add_income, "Salary", "300")
        waitFor { text(R.id.income) == "300" }
        // The later additions need no wait of their own, because add itself waits for the balance
        // to change.
        add(dashboard, R.id.add_income, "Bonus", "200")
        add(dashboard, R.id.add_expense, "Rent", "100")
        add(dashboard, R.id.add_expense, "Food", "150")
        waitFor { text(R.id.expense) == "250" }

        // 300 + 200 = 500, while the expenses add to 100 + 150 = 250.
        assertEquals("500", text(R.id.income))
        // The balance is income minus expense: 500 - 250 = 250.
        assertEquals("250", text(R.id.total_balance))
        // The count line shows the number of transactions.
        assertEquals("4", text(R.id.noOfExpenses))
        // Expense share: 250 * 100 / 750, truncated.
        assertEquals(33f, dashboard.findViewById<CircularProgressBar>(R.id.progressBar).progress)

        // The link uses a plain startActivity, so the started activity is read from
        // nextStartedActivity, not from the for-result queue.
        dashboard.findViewById<TextView>(R.id.all_transactions).performClick()
        val started = shadowOf(dashboard).nextStartedActivity
        assertEquals(AllTransactionsActivity::class.java.name, started.component!!.className)
        // Robolectric records the started intent but does not launch the activity, so the list
        // screen is built here from that intent.
        val list = startScreen(AllTransactionsActivity::class.java, started).findViewById<RecyclerView>(R.id.recyclerView)
        // The adapter is set only after the transactions have loaded.
        waitFor { list.adapter != null }
        // All four rows show: the two incomes and the two expenses.
        assertEquals(4, list.adapter!!.itemCount)
    }

    /** The dashboard's button opens the add screen for a result; the screen's result goes back to it. */
    private fun add(dashboard: AccountsDashboardActivity, button: Int, title: String, amount: String) {
        // The click must start the add screen for a result. Otherwise nextStartedActivityForResult
        // returns null, and started.intent throws.
        dashboard.findViewById<TextView>(button).performClick()
        val started = shadowOf(dashboard).nextStartedActivityForResult
        // Only add_income maps to the income screen; any other button id maps to the expense
        // screen.
        val type = if (button == R.id.add_income) AddIncomeActivity::class.java else AddExpenseActivity::class.java
        assertEquals(type.name, started.intent.component!!.className)
        val screen = startScreen(type, started.intent)
        fillTransaction(screen, title, amount, Calendar.getInstance())
        save(screen)
        // Results are not passed between activities here, so the add screen's code and intent are
        // handed to the dashboard's onActivityResult by hand.
        shadowOf(dashboard).receiveResult(started.intent, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)
        val before = dashboard.findViewById<TextView>(R.id.total_balance).text.toString()
        // Incomes raise the balance and expenses lower it. With before at "500" and Rent at "100",
        // the wait ends when the balance reads "400".
        val delta = if (button == R.id.add_income) amount.toInt() else -amount.toInt()
        // toInt on the shown text relies on the balance being displayed as a plain integer, as in
        // the assertions of the test.
        waitFor { dashboard.findViewById<TextView>(R.id.total_balance).text.toString() == (before.toInt() + delta).toString() }
    }
}
