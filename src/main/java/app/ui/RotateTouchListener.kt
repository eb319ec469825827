/*
 * Rotates a ClipartView to follow a drag. ACTION_DOWN stores the view's screen-space center in the
 * view's pivotX/pivotY, and each ACTION_MOVE sets the rotation from the angle between that center
 * and the finger.
 */
package app.ui

import android.util.Log
import android.view.MotionEvent
import android.view.View

/**
 * OnTouchListener that rotates the clipart towards the touch point around its center.
 */
class RotateTouchListener(@JvmField val clipartView: ClipartView) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val rawX = event.rawX
                val rawY = event.rawY
                // The parent's position here and the status bar height added to y below put the
                // center in the same raw screen coordinates as rawX and rawY.
                val originalXPos = clipartView.x + (clipartView.parent as View).x
                val originalYPos = clipartView.y + (clipartView.parent as View).y
                clipartView.pivotX = (originalXPos + clipartView.width / 2f).toDouble()
                val statusBarHeightId = clipartView.resources.getIdentifier(
                    "status_bar_height",
                    "dimen", "android"
                )
                val statusBarHeight = if (statusBarHeightId > 0) clipartView.resources
                    .getDimensionPixelSize(statusBarHeightId) else 0
                clipartView.pivotY =
                    originalYPos + statusBarHeight.toDouble() + clipartView.height / 2f
            }

            MotionEvent.ACTION_MOVE -> {
                // atan2 gives degrees from -180 to 180 with y pointing down; a finger straight
                // below the center gives 90, so rotation becomes -30.
                val newAngle = Math.atan2(
                    event.rawY - clipartView.pivotY,
                    event.rawX - clipartView.pivotX
                ) * 180 / Math.PI
                Log.v("artView", "log angle: $newAngle")
                clipartView.rotation = newAngle.toFloat() - 120.0f
                Log.v("artView", "getRotation(): " + clipartView.rotation)
                clipartView.lastRawX = event.rawX
                clipartView.lastRawY = event.rawY
                clipartView.postInvalidate()
                clipartView.requestLayout()
            }
        }
        // Returning true for every event keeps MOVE events arriving after DOWN.
        return true
    }
}
