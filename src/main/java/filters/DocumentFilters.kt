package filters

import android.graphics.Bitmap
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.core.Size
import org.opencv.imgproc.Imgproc

/**
 * The Perfect and black-and-white (Sparkle) page filters. Each returns a new bitmap of the input's
 * size and leaves the input unchanged.
 */
object DocumentFilters {

    init {
        nu.pattern.OpenCV.loadLocally()
    }

    /**
     * Evens out the lighting: each channel is divided by its own blurred background, so the paper
     * turns white while ink and colours stay, then the contrast is stretched a little.
     */
    fun perfect(bitmap: Bitmap): Bitmap {
        val rgba = Mat()
        org.opencv.android.Utils.bitmapToMat(bitmap, rgba, false)
        val rgb = Mat()
        Imgproc.cvtColor(rgba, rgb, Imgproc.COLOR_RGBA2RGB)
        val channels = ArrayList<Mat>()
        Core.split(rgb, channels)
        val kernel = Imgproc.getStructuringElement(Imgproc.MORPH_RECT, Size(15.0, 15.0))
        for (channel in channels) {
            val background = Mat()
            Imgproc.dilate(channel, background, kernel)
            Imgproc.medianBlur(background, background, 21)
            Core.divide(channel, background, channel, 255.0)
            background.release()
        }
        val result = Mat()
        Core.merge(channels, result)
        result.convertTo(result, -1, 1.2, -20.0)
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        org.opencv.android.Utils.matToBitmap(result, output, false)
        rgba.release()
        rgb.release()
        result.release()
        channels.forEach { it.release() }
        return output
    }

    /**
     * Grey page thresholded against its neighbourhood, so every pixel ends up black or white.
     */
    fun blackAndWhite(bitmap: Bitmap): Bitmap {
        val rgba = Mat()
        org.opencv.android.Utils.bitmapToMat(bitmap, rgba, false)
        val gray = Mat()
        Imgproc.cvtColor(rgba, gray, Imgproc.COLOR_RGBA2GRAY)
        Imgproc.adaptiveThreshold(
            gray, gray, 255.0, Imgproc.ADAPTIVE_THRESH_GAUSSIAN_C, Imgproc.THRESH_BINARY, 25, 12.0
        )
        val output = Bitmap.createBitmap(bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888)
        org.opencv.android.Utils.matToBitmap(gray, output, false)
        rgba.release()
        gray.release()
        return output
    }
}
