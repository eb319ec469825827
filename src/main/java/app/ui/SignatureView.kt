/*
 * A freehand drawing view: each touch stroke is appended to one Path, which onDraw strokes with a
 * single Paint, and each move repaints only the box around the newest points. The stroke width
 * lives in the companion object, so setBrushSize changes the repaint padding for every instance
 * and the starting width of views built afterwards, while setColor changes only this view's paint.
 * cropToContent is a separate static helper that trims a bitmap to the box around its pixels that
 * are not 0.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.view.MotionEvent
import android.view.View

class SignatureView(context: Activity) : View(context, null) {
    private val paint = Paint()
    /**
     * Public so callers can read or reset the drawing. Every stroke since creation collects here,
     * each one started by a moveTo on touch down.
     */
    @JvmField val path = Path()
    var bit_map: Bitmap? = null
    /**
     * The last touch point. Together with the current point, it bounds the area to repaint.
     */
    private var lastX = 0f
    private var lastY = 0f
    /**
     * Reused on every move so no new object is allocated. It holds the bounding box of the newest
     * points before padding.
     */
    private val dirtyRect = RectF()

    init {
        paint.isAntiAlias = true
        paint.color = Color.BLACK
        paint.style = Paint.Style.STROKE
        paint.strokeJoin = Paint.Join.ROUND
        // Takes the shared companion width, so a view created after setBrushSize starts with that
        // size.
        paint.strokeWidth = brushSize

        background = BitmapDrawable(resources, bit_map)
    }

    override fun onDraw(canvas: Canvas) {
        // The whole path is stroked every time. The rectangle passed to invalidate limits only
        // what is repainted, not what is drawn.
        canvas.drawPath(path, paint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        val y = event.y

        // The raw action is matched, so only down, move and up are handled. Any other action falls
        // through and returns false.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                path.moveTo(x, y)
                lastX = x
                lastY = y
                return true
            }
            MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP -> {
                // The box starts as the span between the previous point and the current one,
                // whichever is smaller on each axis.
                dirtyRect.left = if (lastX > x) x else lastX
                dirtyRect.right = if (lastX < x) x else lastX
                dirtyRect.top = if (lastY > y) y else lastY
                dirtyRect.bottom = if (lastY < y) y else lastY

                // Historical samples are points batched into this event since the last one. They
                // widen the box and are joined in order, so fast strokes keep their shape.
                for (i in 0 until event.historySize) {
                    val historicalX = event.getHistoricalX(i)
                    val historicalY = event.getHistoricalY(i)
                    if (historicalX < dirtyRect.left) {
                        dirtyRect.left = historicalX
                    } else if (historicalX > dirtyRect.right) {
                        dirtyRect.right = historicalX
                    }
                    if (historicalY < dirtyRect.top) {
                        dirtyRect.top = historicalY
                    } else if (historicalY > dirtyRect.bottom) {
                        dirtyRect.bottom = historicalY
                    }
                    path.lineTo( historicalX,  historicalY)
                }

                path.lineTo(x, y)
                // Padding by half the stroke width keeps the line's edges inside the repainted
                // area. Example: last point (10,10), new point (30,5), brush 5: the box 10..30 by
                // 5..10 becomes invalidate(7, 2, 32, 12), because the padded values are truncated
                // toward zero.
                invalidate(
                    (dirtyRect.left - halfStrokeWidth).toInt(),
                    (dirtyRect.top - halfStrokeWidth).toInt(),
                    (dirtyRect.right + halfStrokeWidth).toInt(),
                    (dirtyRect.bottom + halfStrokeWidth).toInt()
                )

                lastX = x
                lastY = y
                return true
            }

        }
        return false
    }

    fun setColor(color: Int) {
        paint.color = color
    }

    fun setBrushSize(size: Float) {
        // brushSize and halfStrokeWidth are companion values shared by all instances. Setting
        // paint.strokeWidth also redraws lines already in this view's path at the new width,
        // because onDraw strokes the whole path again.
        brushSize = size
        halfStrokeWidth = size / 2
        paint.strokeWidth = size
    }
    companion object {
        private var brushSize = 5f
        /**
         * Computed once from the initial 5, which gives 2.5, until setBrushSize overwrites it.
         */
        private var halfStrokeWidth = brushSize / 2
        /**
         * Scans inward from each edge for the first pixel not equal to 0 (fully transparent
         * black). Returns null for an empty bitmap. Example: content in columns 10..20 gives a
         * crop starting at column 10, 11 pixels wide.
         */
        @JvmStatic
        fun cropToContent(bitmap: Bitmap): Bitmap? {
            if (bitmap.width > 0 && bitmap.height > 0) {
                val H = bitmap.height
                val W = bitmap.width
                var top = 0
                var bot = 0
                var Left = 0
                var Right = 0


                run {
                    var y = 0
                    while (y < H && top == 0) {
                        for (x in 0 until W) {
                            if (bitmap.getPixel(x, y) != 0) {
                                top = y
                                break
                            }
                        }
                        y++
                    }
                }
                run {
                    var y = H - 1
                    // The same scan runs from the last row upward, so bot becomes the lowest row
                    // holding a nonzero pixel.
                    while (-1 < y && bot == 0) {
                        for (x in 0 until W) {
                            if (bitmap.getPixel(x, y) != 0) {
                                bot = y
                                break
                            }
                        }
                        y += -1
                    }
                }
                run {
                    var x = 0
                    while (x < W && Left == 0) {
                        for (y in 0 until H) {
                            if (bitmap.getPixel(x, y) != 0) {
                                Left = x
                                break
                            }
                        }
                        x++
                    }
                }
                run {
                    var x = W - 1
                    while (-1 < x && Right == 0) {
                        for (y in 0 until H) {
                            if (bitmap.getPixel(x, y) != 0) {
                                Right = x
                                break
                            }
                        }
                        x += -1
                    }
                }
                var croppedBitmap: Bitmap? = null
                if (top > 0 && Left > 0) {
                    croppedBitmap =
                        Bitmap.createBitmap(bitmap, Left, top, Right - Left + 1, bot - top + 1)
                }
                return croppedBitmap
            }
            return null
        }
    }
}
