/*
 * Seeds four transactions through the add screens, then checks the transactions list through its
 * filter spinner. It checks which titles each filter shows, the details dialog of a row, the
 * clipboard export of the Today rows and the share intent of the This Month rows. The dates are
 * chosen so each filter keeps a different subset: two rows today, one earlier in this month and
 * one last month. pick selects a spinner option as a tap would, and titles lays the list out so
 * every row's view holder exists before its title is read.
 */
package com.selnomex.docscan.activities

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaredrummler.materialspinner.MaterialSpinner
import com.selnomex.docscan.R
import com.selnomex.docscan.activities.AccountsTestSupport.addTransaction
import com.selnomex.docscan.activities.AccountsTestSupport.freshAccountsDatabase
import com.selnomex.docscan.activities.AccountsTestSupport.startScreen
import com.selnomex.docscan.activities.AccountsTestSupport.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Calendar

/** The transactions list filters by All time / Today / This month; a row opens its details; export copies and share sends the report. */
@RunWith(RobolectricTestRunner::class)
class AllTransactionsTest {

    @Before
    fun freshDatabase() = freshAccountsDatabase()

    @Test
    fun filtersDetailsExportAndShareGiveTheRightRows() {
        val today = Calendar.getInstance()
        // Another day of this month that is never today: the 1st, or the 2nd when today is the
        // 1st. So Rent is in This Month but never in Today.
        val sameMonth = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, if (get(Calendar.DAY_OF_MONTH) == 1) 2 else 1) }
        // The 1st of the previous month, outside both This Month and Today whatever the current
        // date.
        val lastMonth = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1); add(Calendar.MONTH, -1) }
        addTransaction(AddIncomeActivity::class.java, "Salary", "300", today, 9, 5)
        addTransaction(AddExpenseActivity::class.java, "Rent", "100", sameMonth)
        addTransaction(AddIncomeActivity::class.java, "Gift", "50", lastMonth)
        addTransaction(AddExpenseActivity::class.java, "Food", "20", today)

        val screen = startScreen(AllTransactionsActivity::class.java)
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { list.adapter != null }
        // All Time lists the rows in the order they were added.
        assertEquals(listOf("Salary", "Rent", "Gift", "Food"), titles(list))

        pick(screen, "Today")
        assertEquals(listOf("Salary", "Food"), titles(list))
        // The expense row opens the expense dialog with its details.
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.content_view_transaction).performClick()
        // Position 1 of the Today list is Food, an expense, so its details show the amount negated
        // as -20.
        val details = ShadowDialog.getLatestDialog()
        assertTrue(details.isShowing)
        assertEquals("Food", details.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("-20", details.findViewById<TextView>(R.id.amount).text.toString())
        details.dismiss()

        // Export copies only the rows of the active filter (Today), so Rent and Gift must be
        // absent. The copied text puts a newline and a space between the title and amount lines.
        screen.findViewById<View>(R.id.export).performClick()
        val copied = (screen.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()
        assertTrue(copied.contains("Transaction Title: Salary\n Transaction Income: 300"))
        assertTrue(copied.contains("Transaction Time: 9:05"))
        assertTrue(copied.contains("Transaction Title: Food\n Transaction Expense: -20"))
        assertFalse(copied.contains("Rent") || copied.contains("Gift"))

        pick(screen, "This Month")
        assertEquals(listOf("Salary", "Rent", "Food"), titles(list))
        screen.findViewById<View>(R.id.share).performClick()
        // Share goes through a chooser that wraps an ACTION_SEND intent. Its text follows the This
        // Month filter, so Gift from last month is left out.
        val chooser = shadowOf(screen).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("Transactions", send.getStringExtra(Intent.EXTRA_SUBJECT))
        val shared = send.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(shared.contains("Salary") && shared.contains("Rent") && shared.contains("Food"))
        assertFalse(shared.contains("Gift"))

        // Going back to All Time must show every row again, so a filter never drops rows for good.
        pick(screen, "All Time")
        assertEquals(listOf("Salary", "Rent", "Gift", "Food"), titles(list))
    }

    /** Chooses a filter in the spinner's drop-down as a tap does. */
    private fun pick(screen: AllTransactionsActivity, option: String) {
        // The drop-down list exists only after expand. Idling the main looper after the item click
        // lets work posted by the selection run before the next assertion.
        val spinner = screen.findViewById<MaterialSpinner>(R.id.sorting)
        spinner.expand()
        val items = spinner.listView
        // first throws if no option's text matches, so a renamed filter fails the test here.
        val position = (0 until items.adapter.count).first { items.adapter.getItem(it).toString() == option }
        items.performItemClick(null, position, items.adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun titles(list: RecyclerView): List<String> {
        // Measures and lays the list out on 1080x4000, tall enough for these few rows. A row
        // outside the laid-out area would have no view holder, and the !! would throw.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 4000)
        return (0 until list.adapter!!.itemCount).map {
            list.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.transaction_type).text.toString()
        }
    }
}
