package app.ui

import org.opencv.imgproc.Imgproc
import ye.e_2

/**
 * Compares two shapes by the value Imgproc.h gives for them, largest first.
 */
object ContourAreaComparator : Function2<e_2, e_2, Int> {
    /**
     * Arguments are swapped so that larger values sort first.
     */
    override fun invoke(a: e_2, b: e_2): Int = Imgproc.h(b).compareTo(Imgproc.h(a))
}
