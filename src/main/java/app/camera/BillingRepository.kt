package app.camera

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.PointF
import android.graphics.drawable.Drawable
import app.ui.ComparatorWrapper
import app.ui.ContourAreaComparator
import org.opencv.android.Utils
import org.opencv.core.Mat
import org.opencv.core.MatOfPoint
import org.opencv.core.MatOfPoint2f
import org.opencv.core.Point
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/**
 * The page work of the crop screens, on OpenCV: finding a page's four corners in a picture and
 * straightening the page those corners mark.
 */
class BillingRepository {

    /**
     * The part of sourceBitmap inside the four corners (x1, y1) .. (x4, y4), in its own pixels and
     * in any order, straightened to a rectangle as wide as the longer of its top and bottom edges
     * and as tall as the longer of its sides. Null for a null bitmap.
     */
    fun warpPerspective(
        sourceBitmap: Bitmap?,
        x1: Float, y1: Float,
        x2: Float, y2: Float,
        x3: Float, y3: Float,
        x4: Float, y4: Float
    ): Bitmap? {
        if (sourceBitmap == null) return null
        val corners = clockwise(listOf(Point(x1.toDouble(), y1.toDouble()), Point(x2.toDouble(), y2.toDouble()),
            Point(x3.toDouble(), y3.toDouble()), Point(x4.toDouble(), y4.toDouble())))
        val (topLeft, topRight, bottomRight, bottomLeft) = corners
        val width = maxOf(distance(topLeft, topRight), distance(bottomLeft, bottomRight)).toInt().coerceAtLeast(1)
        val height = maxOf(distance(topLeft, bottomLeft), distance(topRight, bottomRight)).toInt().coerceAtLeast(1)

        val source = Mat()
        Utils.bitmapToMat(sourceBitmap, source)
        val transform = Imgproc.getPerspectiveTransform(
            MatOfPoint2f(*corners.toTypedArray()),
            MatOfPoint2f(
                Point(0.0, 0.0), Point(width - 1.0, 0.0),
                Point(width - 1.0, height - 1.0), Point(0.0, height - 1.0)
            )
        )
        val page = Mat()
        Imgproc.warpPerspective(source, page, transform, Size(width.toDouble(), height.toDouble()))
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Utils.matToBitmap(page, result)
        source.release()
        transform.release()
        page.release()
        return result
    }

    companion object {
        init {
            nu.pattern.OpenCV.loadLocally()
        }

        /** Pictures are searched at this size at most (longer side), which is plenty for edges. */
        private const val SEARCH_SIZE = 600.0

        /**
         * The four corners of the largest four-sided outline in bitmap that covers at least a tenth
         * of it, in bitmap's pixels (in no particular order); an empty list when there is none.
         */
        @JvmStatic
        fun detectCorners(bitmap: Bitmap): ArrayList<PointF> {
            val scale = minOf(1.0, SEARCH_SIZE / maxOf(bitmap.width, bitmap.height))
            val rgba = Mat()
            Utils.bitmapToMat(bitmap, rgba)
            val gray = Mat()
            Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY)
            Imgproc.resize(gray, gray, Size(), scale, scale, Imgproc.INTER_AREA)
            Imgproc.GaussianBlur(gray, gray, Size(5.0, 5.0), 0.0)
            val edges = Mat()
            Imgproc.Canny(gray, edges, 50.0, 150.0)
            Imgproc.dilate(edges, edges, Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(3.0, 3.0)))

            val contours = ArrayList<MatOfPoint>()
            val hierarchy = Mat()
            Imgproc.findContours(edges, contours, hierarchy, Imgproc.RETR_LIST, Imgproc.CHAIN_APPROX_SIMPLE)
            // Largest first.
            contours.sortWith(ComparatorWrapper(ContourAreaComparator))

            val minArea = gray.rows() * gray.cols() / 10.0
            val corners = ArrayList<PointF>()
            for (contour in contours) {
                if (Imgproc.contourArea(contour) < minArea) break
                val curve = MatOfPoint2f(*contour.toArray())
                val outline = MatOfPoint2f()
                Imgproc.approxPolyDP(curve, outline, 0.02 * Imgproc.arcLength(curve, true), true)
                val points = outline.toArray()
                if (points.size == 4 && Imgproc.isContourConvex(MatOfPoint(*points))) {
                    points.forEach { corners.add(PointF((it.x / scale).toFloat(), (it.y / scale).toFloat())) }
                    break
                }
            }
            rgba.release()
            gray.release()
            edges.release()
            hierarchy.release()
            return corners
        }

        /** drawable drawn into a new ARGB bitmap of its own size (at least 1 x 1). */
        @JvmStatic
        fun drawableToBitmap(drawable: Drawable): Bitmap {
            val bitmap = Bitmap.createBitmap(
                drawable.intrinsicWidth.coerceAtLeast(1),
                drawable.intrinsicHeight.coerceAtLeast(1),
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(bitmap)
            drawable.setBounds(0, 0, canvas.width, canvas.height)
            drawable.draw(canvas)
            return bitmap
        }

        /** Four points ordered top left, top right, bottom right, bottom left. */
        private fun clockwise(points: List<Point>): List<Point> {
            val cx = points.sumOf { it.x } / 4
            val cy = points.sumOf { it.y } / 4
            val around = points.sortedBy { Math.atan2(it.y - cy, it.x - cx) }
            val first = around.indices.minByOrNull { around[it].x + around[it].y }!!
            return List(4) { around[(first + it) % 4] }
        }

        private fun distance(a: Point, b: Point) = Math.hypot(a.x - b.x, a.y - b.y)
    }
}
