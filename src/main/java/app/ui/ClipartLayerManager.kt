/*
 * Tracks ClipartView layers inside a FrameLayout and moves selection between them: selectView
 * hides the controls of every listed view, then brings the chosen one to the front and shows its
 * five buttons.
 */
package app.ui

import android.graphics.Canvas
import android.view.View
import android.widget.FrameLayout

class ClipartLayerManager (@JvmField var container: FrameLayout) {
    @JvmField val clipartViews: ArrayList<ClipartView?> = ArrayList()

    init {
        Canvas()
        clipartViews.add(null)
    }

    fun selectView(v: Any?) {
        if (this.clipartViews != null) {
            var i = 0
            val size = clipartViews.size
            while (i < size) {
                val clipartView = clipartViews[i]
                clipartView?.hideControls()
                ++i
            }

            // An argument that is not a ClipartView throws ClassCastException here, after the
            // other views are already hidden.
            val view = v as ClipartView

            container.bringChildToFront(view)
            view.imageButton?.visibility = View.VISIBLE
            view.deleteButton?.visibility = View.VISIBLE
            view.rotateButton?.visibility = View.VISIBLE
            view.scaleButton?.visibility = View.VISIBLE
            view.moveButton?.visibility = View.VISIBLE
        }
    }
}
