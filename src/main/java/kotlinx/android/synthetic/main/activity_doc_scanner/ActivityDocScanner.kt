/*
 * Typed getters for the document list screen's views, looked up with findViewById on every access.
 * back and no_ad are also declared, as extensions on Activity, in the other layout packages, so a
 * file that imports two of these packages gets an ambiguous name.
 */
package kotlinx.android.synthetic.main.activity_doc_scanner

import android.app.Activity
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.facebook.ads.NativeAdLayout
import com.selnomex.docscan.R

// The views of layout activity_doc_scanner, by id.

val Activity.back: TextView get() = findViewById<TextView>(R.id.back)
/**
 * The declared type is non-null, so reading this on an activity whose layout lacks the id throws
 * NullPointerException rather than returning null.
 */
val Activity.no_ad: TextView get() = findViewById<TextView>(R.id.no_ad)
val Activity.iv_delete: TextView get() = findViewById<TextView>(R.id.iv_delete)
val Activity.iv_share: TextView get() = findViewById<TextView>(R.id.iv_share)
val Activity.iv_show: TextView get() = findViewById<TextView>(R.id.iv_show)
val Activity.refresh: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.refresh)
val Activity.list: RecyclerView get() = findViewById<RecyclerView>(R.id.list)
val Activity.data_view: FrameLayout get() = findViewById<FrameLayout>(R.id.data_view)
/**
 * This is a container of the ads library, not a platform view, so the activity must inflate that
 * library's layout class under this id.
 */
val Activity.adlayout: NativeAdLayout get() = findViewById<NativeAdLayout>(R.id.adlayout)
val Activity.nativeFrameDoc: FrameLayout get() = findViewById<FrameLayout>(R.id.nativeFrameDoc)
val Activity.add_scanned_document: Button get() = findViewById<Button>(R.id.add_scanned_document)
