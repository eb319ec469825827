package com.selnomex.docscan.components

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The height spec is ignored, so the parent's height limit never applies to this layout.
 */
class SquareFrameLayout(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    // Measures with the width spec for both dimensions to keep the layout square.
    public override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, widthMeasureSpec)
    }
}
