/*
 * Sets the view's layout width, then requests a layout pass so the new width takes effect.
 */
package app.widget

import android.view.View

fun View.setWidth(newWidth: Int) {
    layoutParams.width = newWidth
    requestLayout()
}
