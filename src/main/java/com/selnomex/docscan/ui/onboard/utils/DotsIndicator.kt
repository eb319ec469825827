package com.selnomex.docscan.ui.onboard.utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.adapter.IndicatorClickListener
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R

/**
 * A row of dots, one per page of the attached pager; the current page's dot is drawn in the
 * primary colour. A tap on a dot turns the pager to that page while dotsClickable is true.
 */
class DotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /** The pages the dots stand for. */
    interface Pager {
        val count: Int
        val currentItem: Int
        fun setCurrentItem(item: Int)
    }

    var dotsClickable = true

    var pager: Pager? = null
        set(value) {
            field = value
            refreshDots()
        }

    init {
        orientation = HORIZONTAL
    }

    /** Rebuilds one dot per page and marks the current one. */
    fun refreshDots() {
        removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        val margin = (4 * resources.displayMetrics.density).toInt()
        for (i in 0 until (pager?.count ?: 0)) {
            val dot = View(context)
            val params = LayoutParams(size, size)
            params.setMargins(margin, margin, margin, margin)
            dot.layoutParams = params
            dot.background = GradientDrawable().apply { shape = GradientDrawable.OVAL }
            dot.setOnClickListener(IndicatorClickListener(i, 1, this))
            addView(dot)
        }
        setSelection(pager?.currentItem ?: 0)
    }

    fun setSelection(position: Int) {
        for (i in 0 until childCount) {
            val colour = if (i == position) R.color.colorPrimary else R.color.native_lang
            (getChildAt(i).background as GradientDrawable).setColor(ContextCompat.getColor(context, colour))
        }
    }
}
