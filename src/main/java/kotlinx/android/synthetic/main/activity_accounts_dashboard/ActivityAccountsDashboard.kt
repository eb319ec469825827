/*
 * Lets an activity reach the dashboard's views as properties. Each getter calls findViewById again
 * on every read, so nothing is cached and each read reflects the current content view.
 */
package kotlinx.android.synthetic.main.activity_accounts_dashboard

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.ads.NativeAdLayout
import com.selnomex.docscan.components.CircularProgressBar
import com.selnomex.docscan.R

// The views of layout activity_accounts_dashboard, by id.

val Activity.back: TextView get() = findViewById<TextView>(R.id.back)
/**
 * The declared types are non-null, so reading a property before setContentView, or on a layout
 * without that id, throws instead of yielding null.
 */
val Activity.no_ad: TextView get() = findViewById<TextView>(R.id.no_ad)
val Activity.date_view: TextView get() = findViewById<TextView>(R.id.date_view)
val Activity.add_income: TextView get() = findViewById<TextView>(R.id.add_income)
val Activity.add_expense: TextView get() = findViewById<TextView>(R.id.add_expense)
val Activity.all_transactions: TextView get() = findViewById<TextView>(R.id.all_transactions)
val Activity.total_balance: TextView get() = findViewById<TextView>(R.id.total_balance)
val Activity.income: TextView get() = findViewById<TextView>(R.id.income)
val Activity.expense: TextView get() = findViewById<TextView>(R.id.expense)
val Activity.noOfExpenses: TextView get() = findViewById<TextView>(R.id.noOfExpenses)
/**
 * progressBar has the custom CircularProgressBar type, so a view of another class under that id
 * fails the cast on read.
 */
val Activity.progressBar: CircularProgressBar get() = findViewById<CircularProgressBar>(R.id.progressBar)
val Activity.adframe: NativeAdLayout get() = findViewById<NativeAdLayout>(R.id.adframe)
val Activity.nativeAdmobLayout: FrameLayout get() = findViewById<FrameLayout>(R.id.nativeAdmobLayout)
