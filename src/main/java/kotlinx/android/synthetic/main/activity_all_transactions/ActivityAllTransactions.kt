/*
 * Typed getters for the all-transactions screen's views. Each runs findViewById on every access,
 * so nothing is cached. An activity whose layout lacks the id throws NullPointerException, because
 * the declared types are non-null.
 */
package kotlinx.android.synthetic.main.activity_all_transactions

import android.app.Activity
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jaredrummler.materialspinner.MaterialSpinner
import com.selnomex.docscan.R

// The views of layout activity_all_transactions, by id.

val Activity.back: TextView get() = findViewById<TextView>(R.id.back)
val Activity.no_ad: TextView get() = findViewById<TextView>(R.id.no_ad)
/**
 * The declared type makes findViewById cast to MaterialSpinner, so a different view under this id
 * fails at the access.
 */
val Activity.sorting: MaterialSpinner get() = findViewById<MaterialSpinner>(R.id.sorting)
val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)
val Activity.export: TextView get() = findViewById<TextView>(R.id.export)
val Activity.share: TextView get() = findViewById<TextView>(R.id.share)
