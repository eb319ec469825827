/*
 * Gives an activity property access to the add-expense form's views, each read calling
 * findViewById afresh with no caching. The names repeat those in the income and dashboard
 * packages, so a caller imports from the one package that matches its layout.
 */
package kotlinx.android.synthetic.main.activity_add_expense

import android.app.Activity
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.TextView
import com.facebook.ads.NativeAdLayout
import com.selnomex.docscan.R

// The views of layout activity_add_expense, by id.

val Activity.back: TextView get() = findViewById<TextView>(R.id.back)
val Activity.no_ad: TextView get() = findViewById<TextView>(R.id.no_ad)
/**
 * Reading any of these before setContentView, or on a layout lacking the id, throws, since the
 * declared types are non-null.
 */
val Activity.transaction_title: EditText get() = findViewById<EditText>(R.id.transaction_title)
val Activity.transaction_expense: EditText get() = findViewById<EditText>(R.id.transaction_expense)
val Activity.transaction_date: TextView get() = findViewById<TextView>(R.id.transaction_date)
val Activity.transaction_time: TextView get() = findViewById<TextView>(R.id.transaction_time)
val Activity.transaction_description: EditText get() = findViewById<EditText>(R.id.transaction_description)
val Activity.save_button: Button get() = findViewById<Button>(R.id.save_button)
val Activity.adframe: NativeAdLayout get() = findViewById<NativeAdLayout>(R.id.adframe)
val Activity.nativeFrame: FrameLayout get() = findViewById<FrameLayout>(R.id.nativeFrame)
