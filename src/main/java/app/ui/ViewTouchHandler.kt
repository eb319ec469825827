/*
 * Resizes a ClipartView from drags on its scale button, or handles a button release for a
 * ClickTimer, depending on mode. In resize mode, ACTION_DOWN stores the touch point and the view's
 * screen-space center in the view's own fields, and each move compares the new point with both to
 * grow or shrink the layout size. An owner that does not match the mode makes the cast throw
 * ClassCastException.
 */
package app.ui

import android.util.Log
import android.view.MotionEvent
import android.view.View
import click.ClickTimer
import kotlin.math.roundToInt
import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Touch listener shared by two owners: mode 0 scales a [ClipartView], any other mode drives a [ClickTimer].
 */
class ViewTouchHandler (
    @JvmField
    val owner: Any,
    @JvmField
    val mode: Int
) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (mode) {
            0 -> {
                val clipartView = owner as ClipartView
                when (motionEvent.getAction()) {
                    // 0 is ACTION_DOWN; seeding lastRawX/lastRawY here makes the first move
                    // measure from the press point.
                    0 -> {
                        clipartView.getX()
                        clipartView.getY()
                        clipartView.lastRawX = motionEvent.getRawX()
                        clipartView.lastRawY = motionEvent.getRawY()
                        val width = clipartView.getLayoutParams().width
                        val height = clipartView.getLayoutParams().height
                        // Same center as RotateTouchListener: view position plus parent offset,
                        // with the status bar height added to y, in raw screen pixels.
                        clipartView.pivotX =
                            ((clipartView.x + (clipartView.getParent() as View).getX()) + ((clipartView.getWidth()) / 2.0f)).toDouble()
                        val identifier =
                            clipartView.getResources().getIdentifier(
                                "status_bar_height",
                                "dimen",
                                "android"
                            )
                        clipartView.pivotY =
                            (clipartView.getParent() as View).getY() + clipartView.y + (if (identifier > 0) clipartView.getResources()
                                .getDimensionPixelSize(identifier) else 0).toDouble() + ((clipartView.getHeight()).toFloat()) / 2.0f
                    }

                    2 -> {
                        // Angle between the move direction (last point to new point) and the line
                        // from the center to the last point, folded into 0-180 below.
                        val angleDelta =
                            abs(
                                atan2(
                                    (motionEvent.getRawY() - clipartView.lastRawY).toDouble(),
                                    (motionEvent.getRawX() - clipartView.lastRawX).toDouble()
                                ) - atan2(
                                    clipartView.lastRawY - clipartView.pivotY,
                                    clipartView.lastRawX - clipartView.pivotX
                                )
                            )
                        val d6 = ((angleDelta * 180.0) / PI).let { if (it > 180.0) 360.0 - it else it }
                        val pivotX = clipartView.pivotX
                        val pivotY = clipartView.pivotY
                        val sqrt = sqrt(
                            (clipartView.lastRawY - pivotY).pow(2.0) + (clipartView.lastRawX - pivotX).pow(
                                2.0
                            )
                        )
                        val pivotX2 = clipartView.pivotX
                        val pivotY2 = clipartView.pivotY
                        val sqrt2 = sqrt(
                            (motionEvent.getRawY() - pivotY2).pow(2.0) + (motionEvent.getRawX() - pivotX2).pow(
                                2.0
                            )
                        )
                        val displayMetrics3 =
                            clipartView.getContext().getResources().getDisplayMetrics()
                        // Minimum side in pixels; shrinking is allowed only while both sides
                        // exceed half of it, checked before subtracting, so one step can end below
                        // that.
                        val i = (clipartView.minSize * displayMetrics3.density).toInt()
                        // Only moves within 25 degrees of that line, outward or inward, resize:
                        // with center (500,500), last (600,600) and new (610,610) the angle is 0
                        // and the distance grows, so the view grows.
                        if (sqrt2 > sqrt && (d6 < 25.0 || abs(d6 - 180.0) < 25.0)) {
                            Log.v("scalePaint", "scale up$sqrt2 ------------------$sqrt")
                            // Both sides change by the same rounded larger offset; a move of (10,
                            // 5) pixels adds 10 to width and height.
                            val delta = (
                                Math.max(
                                    abs(motionEvent.getRawX() - clipartView.lastRawX),
                                    abs(motionEvent.getRawY() - clipartView.lastRawY)
                                )
                            ).roundToInt().toFloat().toInt()
                            val layoutParams = clipartView.getLayoutParams()
                            layoutParams.width += delta
                            clipartView.getLayoutParams().height += delta
                        } else if (sqrt2 < sqrt && (d6 < 25.0 || abs(d6 - 180.0) < 25.0) && clipartView.getLayoutParams().width > i / 2 && clipartView.getLayoutParams().height > i / 2) {
                            Log.v("scalePaint", "scale down$sqrt2 ------------------$sqrt")
                            val delta = (
                                Math.max(
                                    abs(motionEvent.getRawX() - clipartView.lastRawX),
                                    abs(motionEvent.getRawY() - clipartView.lastRawY)
                                )
                            ).roundToInt().toFloat().toInt()
                            val layoutParams2 = clipartView.getLayoutParams()
                            layoutParams2.width -= delta
                            clipartView.getLayoutParams().height -= delta
                        }

                        // Updated on every move, resized or not, so each step compares consecutive
                        // points.
                        clipartView.lastRawX = motionEvent.getRawX()
                        clipartView.lastRawY = motionEvent.getRawY()
                        clipartView.postInvalidate()
                        clipartView.requestLayout()
                    }

                    else -> {}
                }
                // Consumes every event so the rest of the gesture keeps arriving.
                return true
            }

            else -> {
                val clickTimer = owner as ClickTimer
                // 1 is ACTION_UP; isReady is cleared before refresh() only when more than 300 ms,
                // or a negative span, has passed since lastClickTime, so releases 250 ms apart
                // leave it as it was, and it is set true afterwards either way.
                if (motionEvent.getAction() == 1) {
                    val j = (System.currentTimeMillis()
                            - (clickTimer.lastClickTime)).toDouble()
                    if (j < 0.0 || j > 300.0) {
                        clickTimer.isReady = false
                    }
                    clickTimer.refresh()
                    clickTimer.isReady = (true)
                    clickTimer.lastClickTime = (System.currentTimeMillis())
                }
                // Returning false lets the view's own onTouchEvent handle the event too.
                return false
            }
        }
    }
}
