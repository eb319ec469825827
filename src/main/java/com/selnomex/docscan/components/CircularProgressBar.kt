/*
 * Draws a ring in two layers: a pale full circle as the track, and a red arc over it that starts
 * at the top and sweeps clockwise in proportion to progress out of 100.
 * setProgressValueWithAnimation moves progress in steps and calls invalidate on each animation
 * frame. onDraw then works out the ring's bounds again from the current size and padding every
 * time it draws.
 */
package com.selnomex.docscan.components

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/**
 * A ring that fills clockwise from the top with a share out of 100 (the accounts screen's expense
 * share).
 */
class CircularProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    var progress = 0f
        private set

    /**
     * The ring's thickness is 10 dp in pixels, for example 30 px at density 3. Both paints share
     * it.
     */
    private val stroke = 10 * resources.displayMetrics.density
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        color = Color.rgb(0xC8, 0xE6, 0xC9)
    }
    private val bar = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke
        strokeCap = Paint.Cap.ROUND
        color = Color.rgb(0xE5, 0x39, 0x35)
    }
    private val oval = RectF()

    /** Moves the ring from its current share to value (0 to 100) over a short animation. */
    fun setProgressValueWithAnimation(value: Float) {
        // Values outside 0..100 are clamped, so 150 becomes 100 and -5 becomes 0.
        val target = value.coerceIn(0f, 100f)
        ValueAnimator.ofFloat(progress, target).apply {
            duration = 800
            addUpdateListener {
                progress = it.animatedValue as Float
                invalidate()
            }
        }.start()
        // Once the animation has started, progress is set to the target. Later animation frames
        // overwrite it with values in between, and the last frame ends at the target.
        progress = target
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A stroke is centred on its path, so the oval is pulled in by half the stroke width to
        // keep the ring inside the padding.
        val half = stroke / 2
        oval.set(paddingLeft + half, paddingTop + half, width - paddingRight - half, height - paddingBottom - half)
        canvas.drawArc(oval, 0f, 360f, false, track)
        // On the canvas, 0° points right, so -90° is the top. For example, progress 25 sweeps 90°,
        // from the top to the right-hand side.
        canvas.drawArc(oval, -90f, 360f * progress / 100f, false, bar)
    }
}
