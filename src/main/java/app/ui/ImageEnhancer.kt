/*
 * Offers three Bitmap-to-Bitmap filters built on OpenCV: grayscale, a document enhancement whose
 * contrast gain is picked from a brightness histogram, and a contrast pass that evens out
 * lighting. Each call copies the bitmap into a Mat, moves it into a working color space, edits
 * channels, converts back and writes a new RGB_565 bitmap, leaving the input bitmap as it was.
 * Calls share no state apart from the native library loaded in init.
 */
package app.ui

import android.graphics.Bitmap
import org.opencv.core.MatOfFloat
import org.opencv.core.MatOfInt
import org.opencv.core.CvType
import org.opencv.core.Scalar
import exposure.histRange
import kotlin.math.roundToInt
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

class ImageEnhancer {

    /**
     * Loads the OpenCV native library when the enhancer is built, so every Mat call below needs an
     * instance.
     */
    init {
        nu.pattern.OpenCV.loadLocally()
    }

    // Convert bitmap to grayscale using OpenCV
    fun grayscale(bitmap: Bitmap): Bitmap {
        // bitmapToMat reallocates the Mat as a 4-channel RGBA image of the bitmap's size, so the
        // dimensions and type given here are replaced.
        val inputMat = Mat(bitmap.width, bitmap.height, CvType.CV_8UC1)
        org.opencv.android.Utils.bitmapToMat(bitmap, inputMat, false)

        // 7: RGB to grayscale
        Imgproc.cvtColor(inputMat, inputMat, 7)

        val outputBitmap = Bitmap.createBitmap(inputMat.cols(), inputMat.rows(), Bitmap.Config.RGB_565)
        org.opencv.android.Utils.matToBitmap(inputMat, outputBitmap, false)

        inputMat.release()
        return outputBitmap
    }

    /**
     * Picks a contrast gain from the brightness histogram, equalizes the V and S channels
     * in HSV and applies the gain with a brightness offset of 29.
     */
    fun enhanceDocument(bitmap: Bitmap): Bitmap {
        val enchanceImage = Mat(bitmap.width, bitmap.height, CvType.CV_8UC1)
        org.opencv.android.Utils.bitmapToMat(bitmap, enchanceImage, false)
        val ranges = MatOfFloat(*histRange.copyOf(2))
        val hist = Mat()
        // A second copy feeds the histogram, so the gain is measured on the unmodified image while
        // enchanceImage is equalized later.
        val histImage = Mat(bitmap.width, bitmap.height, CvType.CV_8UC1)
        org.opencv.android.Utils.bitmapToMat(bitmap, histImage, false)
        // The bucket state belongs to this call. The block is skipped unless histImage.a() is at
        // least 3; maxIndex then stays 0.
        var runningSum = 0
        val bucketAverages = IntArray(5)
        var maxCount = 0
        var maxIndex = 0
        if (histImage.channels() >= 3) {
            // 40: BGR to HSV
            Imgproc.cvtColor(histImage, histImage, 40)
            val channels = ArrayList<Mat>()
            Core.split(histImage, channels)

            // Histogram of channel 2 (value) with 256 bins
            Imgproc.calcHist(channels, MatOfInt(2), Mat(), hist, MatOfInt(256), ranges)
            // The alpha is the 400 rows of a blank Mat, and the default L2 norm scales the 256
            // bins to a Euclidean length of 400; a perfectly flat histogram gives 25 per bin.
            Core.normalize(hist, hist, Mat(400, 512, CvType.CV_8UC3, Scalar(0.0, 0.0, 0.0)).rows().toDouble())
            val histValues = FloatArray((hist.total() * hist.channels()).toInt())
            hist.get(0, 0, histValues)
            for (c in channels) c.release()

            // Average the bins into five buckets
            for (i in 1 until 256) {
                // Buckets cover bins 1-51, 52-102, 103-153, 154-203 and 204-255 (bin 0 is never
                // read), and each sum is integer-divided by 51; 51 bins of 25 give an average of
                // 25.
                val count = histValues[i].roundToInt()
                if (i < 52) {
                    runningSum += count
                    if (i == 51) {
                        bucketAverages[0] = runningSum / 51
                        runningSum = 0
                    }
                } else if (i < 103) {
                    runningSum += count
                    if (i == 102) {
                        bucketAverages[1] = runningSum / 51
                        runningSum = 0
                    }
                } else if (i < 154) {
                    runningSum += count
                    if (i == 153) {
                        bucketAverages[2] = runningSum / 51
                        runningSum = 0
                    }
                } else if (i < 204) {
                    runningSum += count
                    if (i == 203) {
                        bucketAverages[3] = runningSum / 51
                        runningSum = 0
                    }
                } else {
                    runningSum += count
                    if (i == 255) {
                        bucketAverages[4] = runningSum / 51
                        runningSum = 0
                    }
                }
            }

            // Remember the fullest bucket
            for (i in 0 until 5) {
                // Strict less-than keeps the first of equal buckets, and with all averages at 0
                // maxIndex stays 0.
                if (maxCount < bucketAverages[i]) {
                    maxCount = bucketAverages[i]
                    maxIndex = i
                }
            }
        }

        histImage.release()
        hist.release()
        ranges.release()

        // maxIndex is 0 to 4 here: bucket 1 gets the strongest gain 1.5, bucket 2 gets 1.4, the
        // brightest bucket 4 gets 1.25, and buckets 0 and 3 take 1.3.
        val contrast = when (maxIndex) {
            1 -> 1.5
            2 -> 1.4
            4 -> 1.25
            5 -> 1.2
            else -> 1.3
        }

        if (enchanceImage.channels() >= 3) {
            val channel = Mat()
            // 40: BGR to HSV
            Imgproc.cvtColor(enchanceImage, enchanceImage, 40)

            // Apply CLAHE to V channel
            Core.extractChannel(enchanceImage, channel, 2)
            // V is equalized first and then S, each with its own CLAHE at clip limit 2.0 and the
            // library's default tile grid.
            val clahe = Imgproc.createCLAHE()
            clahe.setClipLimit(2.0)
            clahe.apply(channel, channel)
            Core.insertChannel(channel, enchanceImage, 2)

            // Apply CLAHE to S channel
            Core.extractChannel(enchanceImage, channel, 1)
            val clahe2 = Imgproc.createCLAHE()
            clahe2.setClipLimit(2.0)
            clahe2.apply(channel, channel)
            Core.insertChannel(channel, enchanceImage, 1)

            // 54: HSV back to BGR
            Imgproc.cvtColor(enchanceImage, enchanceImage, 54)

            channel.release()
        }

        // Type -1 keeps 8-bit depth, so each value becomes value*contrast+29 clamped to 0-255:
        // with gain 1.3, 100 becomes 159 and 200 becomes 255.
        enchanceImage.convertTo(enchanceImage, -1, contrast, 29.0)

        val outputBitmap =
            Bitmap.createBitmap(enchanceImage.cols(), enchanceImage.rows(), Bitmap.Config.RGB_565)
        org.opencv.android.Utils.matToBitmap(enchanceImage, outputBitmap, false)


        enchanceImage.release()

        return outputBitmap
    }

    /**
     * Two passes: CLAHE on the Lab lightness channel, then a step on the HSV value channel that
     * compares each pixel with a smoothed background estimate, so pixels near that estimate end up
     * near white and darker strokes stay dark.
     */
    fun enhanceContrast(bitmap: Bitmap): Bitmap {
        val inputMat = Mat(bitmap.width, bitmap.height, CvType.CV_8UC1)
        org.opencv.android.Utils.bitmapToMat(bitmap, inputMat, false)

        if (inputMat.channels() >= 3) {
            val lab = Mat()
            // 44: BGR to Lab
            Imgproc.cvtColor(inputMat, inputMat, 44)

            // Apply CLAHE to L channel
            Core.extractChannel(inputMat, lab, 0)
            val clahe = Imgproc.createCLAHE()
            clahe.setClipLimit(2.0)
            clahe.apply(lab, lab)
            Core.insertChannel(lab, inputMat, 0)

            // 56: Lab back to BGR
            Imgproc.cvtColor(inputMat, inputMat, 56)

            lab.release()
        }

        // The first pass's result goes through an RGB_565 bitmap and back, so the second pass
        // starts from 5/6/5-bit colors as a new 4-channel Mat.
        val output = Bitmap.createBitmap(inputMat.cols(), inputMat.rows(), Bitmap.Config.RGB_565)
        org.opencv.android.Utils.matToBitmap(inputMat, output, false)

        val inputMat1 = Mat(output.width, output.height, CvType.CV_8UC1)
        org.opencv.android.Utils.bitmapToMat(output, inputMat1, false)
        // 40: BGR to HSV
        Imgproc.cvtColor(inputMat1, inputMat1, 40)
        val extra = ArrayList<Mat>()
        val labChannels2 = ArrayList<Mat>()
        val labChannels3 = ArrayList<Mat>()
        Core.split(inputMat1, extra)
        // Only the V channel is processed, H and S are kept as they are
        labChannels2.add(extra[2])
        // H and S go in at indices 0 and 1, so the processed V appended in the loop lands at index
        // 2, the order that merge and the HSV conversion need.
        labChannels3.add(0, extra[0])
        labChannels3.add(1, extra[1])
        for (m in labChannels2) {
            val den = Mat()
            // A 7x7 dilation spreads the bright background over thin dark marks, and the 21-pixel
            // median then smooths it into a per-pixel background estimate.
            Imgproc.dilate(m, den, Mat.ones(7, 7, CvType.CV_8U))
            Imgproc.medianBlur(den, den, 21)
            val sub = Mat()
            Core.absdiff(m, den, sub)
            // Inverting the absolute difference maps a pixel equal to its background to 255; a
            // stroke of 60 under a background of 220 differs by 160 and becomes 95.
            Core.bitwise_not(sub, sub)
            val temp = sub.clone()
            Core.normalize(sub, temp, 0.0, 255.0, Core.NORM_MINMAX, CvType.CV_8UC1)
            labChannels3.add(temp)
            den.release()
            sub.release()
        }
        val final1 = Mat()
        Core.merge(labChannels3, final1)
        // 54: HSV back to BGR
        Imgproc.cvtColor(final1, final1, 54)
        val op1 = Bitmap.createBitmap(inputMat1.cols(), inputMat1.rows(), Bitmap.Config.RGB_565)
        org.opencv.android.Utils.matToBitmap(final1, op1, false)
        for (c in extra + labChannels3) c.release()
        inputMat.release()
        inputMat1.release()
        final1.release()
        return op1
    }


}
