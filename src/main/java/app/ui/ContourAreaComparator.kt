package app.ui

import org.opencv.imgproc.Imgproc
import org.opencv.core.MatOfPoint

/**
 * Compares two shapes by the value Imgproc.h gives for them, largest first.
 */
object ContourAreaComparator : Function2<MatOfPoint, MatOfPoint, Int> {
    /**
     * Arguments are swapped so that larger values sort first.
     */
    override fun invoke(a: MatOfPoint, b: MatOfPoint): Int = Imgproc.contourArea(b).compareTo(Imgproc.contourArea(a))
}
