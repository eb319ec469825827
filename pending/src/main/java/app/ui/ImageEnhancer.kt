package app.ui

import android.graphics.Bitmap
import cvtypes.FloatMat
import cvtypes.IntMat
import cvtypes.MatTypes
import cvtypes.ScalarValue
import exposure.bucketAverages
import exposure.histRange
import exposure.maxCount
import exposure.maxIndex
import exposure.runningSum
import imaging.ImageCompressor
import org.opencv.core.Core
import org.opencv.core.Mat
import org.opencv.imgproc.Imgproc

/**
 * Bitmap filters that each return a new RGB_565 bitmap and leave the input bitmap unchanged.
 */
object ImageEnhancer {
    // Convert bitmap to grayscale using OpenCV
    fun grayscale(bitmap: Bitmap): Bitmap {
        val inputMat = Mat(bitmap.width, bitmap.height, MatTypes.defaultType)
        org.opencv.android.Utils.a(bitmap, inputMat, false)

        // 7: RGB to grayscale
        Imgproc.k(inputMat, inputMat, 7)

        val outputBitmap = Bitmap.createBitmap(inputMat.d(), inputMat.n(), Bitmap.Config.RGB_565)
        org.opencv.android.Utils.b(outputBitmap, inputMat, false)

        // Released after the pixels are copied out; the output size comes from the Mat, not from
        // the input bitmap.
        inputMat.m()
        return outputBitmap
    }

    /**
     * Picks a contrast gain from the brightness histogram, equalizes the V and S channels
     * in HSV and applies the gain with a brightness offset of 29.
     */
    fun enhanceDocument(bitmap: Bitmap): Bitmap {
        val enchanceImage = Mat(bitmap.width, bitmap.height, MatTypes.defaultType)
        org.opencv.android.Utils.a(bitmap, enchanceImage, false)
        // Only the first two entries of histRange are used as the bin range.
        val ranges = FloatMat(*histRange.copyOf(2))
        val hist = Mat()
        val histImage = Mat(bitmap.width, bitmap.height, MatTypes.defaultType)
        org.opencv.android.Utils.a(bitmap, histImage, false)
        // Skipped unless histImage.a() is at least 3. maxIndex then keeps whatever value it
        // already had.
        if (histImage.a() >= 3) {
            // 40: BGR to HSV
            Imgproc.k(histImage, histImage, 40)
            val channels = ArrayList<Mat>()
            Core.j(channels, histImage)

            // Histogram of channel 2 (value) with 256 bins
            Imgproc.g(channels, IntMat(2), Mat(), hist, IntMat(256), ranges)
            Core.h(hist, hist, Mat(400, 512, MatTypes.canvasType, ScalarValue()).n().toDouble())
            val histValues = FloatArray((hist.o() * hist.a()).toInt())
            hist.h(histValues)

            // Average the bins into five buckets
            for (i in 1 until 256) {
                val count = ImageCompressor.scaleValue(histValues[i])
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
                if (maxCount < bucketAverages[i]) {
                    maxCount = bucketAverages[i]
                    maxIndex = i
                }
            }
        }

        // From the loop above, buckets 0 and 3 fall through to 1.3.
        val contrast = when (maxIndex) {
            1 -> 1.5
            2 -> 1.4
            4 -> 1.25
            5 -> 1.2
            else -> 1.3
        }

        if (enchanceImage.a() >= 3) {
            val channel = Mat()
            // 40: BGR to HSV
            Imgproc.k(enchanceImage, enchanceImage, 40)

            // Apply CLAHE to V channel
            Core.d(enchanceImage, channel, 2)
            // The same channel Mat serves both passes. V is written back before S is read, so both
            // results end up in enchanceImage.
            val clahe = Imgproc.j()
            clahe.b()
            clahe.a(channel, channel)
            Core.f(channel, enchanceImage, 2)

            // Apply CLAHE to S channel
            Core.d(enchanceImage, channel, 1)
            val clahe2 = Imgproc.j()
            clahe2.b()
            clahe2.a(channel, channel)
            Core.f(channel, enchanceImage, 1)

            // 54: HSV back to BGR
            Imgproc.k(enchanceImage, enchanceImage, 54)

            channel.m()
        }

        // Runs even when the HSV step was skipped, so the gain and offset always apply.
        enchanceImage.e(enchanceImage, -1, contrast, 29.0)

        val outputBitmap =
            Bitmap.createBitmap(enchanceImage.d(), enchanceImage.n(), Bitmap.Config.RGB_565)
        org.opencv.android.Utils.b(outputBitmap, enchanceImage, false)


        enchanceImage.m()

        return outputBitmap
    }

    /**
     * Equalizes the L channel in Lab, then reworks V in HSV while keeping H and S.
     */
    fun enhanceContrast(bitmap: Bitmap): Bitmap {
        val inputMat = Mat(bitmap.width, bitmap.height, MatTypes.defaultType)
        org.opencv.android.Utils.a(bitmap, inputMat, false)

        if (inputMat.a() >= 3) {
            val lab = Mat()
            // 44: BGR to Lab
            Imgproc.k(inputMat, inputMat, 44)

            // Apply CLAHE to L channel
            Core.d(inputMat, lab, 0)
            val clahe = Imgproc.j()
            clahe.b()
            clahe.a(lab, lab)
            Core.f(lab, inputMat, 0)

            // 56: Lab back to BGR
            Imgproc.k(inputMat, inputMat, 56)

            lab.m()
        }

        // The round trip through an RGB_565 bitmap keeps only 5, 6 and 5 bits per colour before
        // the HSV step.
        val output = Bitmap.createBitmap(inputMat.d(), inputMat.n(), Bitmap.Config.RGB_565)
        org.opencv.android.Utils.b(output, inputMat, false)

        val inputMat1 = Mat(output.width, output.height, MatTypes.defaultType)
        org.opencv.android.Utils.a(output, inputMat1, false)
        // 40: BGR to HSV
        Imgproc.k(inputMat1, inputMat1, 40)
        val extra = ArrayList<Mat>()
        val labChannels2 = ArrayList<Mat>()
        val labChannels3 = ArrayList<Mat>()
        Core.j(extra, inputMat1)
        // Only the V channel is processed, H and S are kept as they are
        labChannels2.add(extra[2])
        labChannels3.add(0, extra[0])
        labChannels3.add(1, extra[1])
        // Runs once, because labChannels2 holds only V.
        for (m in labChannels2) {
            val den = Mat()
            Imgproc.m(m, den, Mat.j())
            Imgproc.p(den, den, 21)
            val sub = Mat()
            Core.a(m, den, sub)
            Core.c(sub, sub)
            val temp = sub.clone()
            Core.i(sub, temp, MatTypes.defaultType)
            labChannels3.add(temp)
        }
        val final1 = Mat()
        Core.g(labChannels3, final1)
        // 54: HSV back to BGR
        Imgproc.k(final1, final1, 54)
        // Sized from inputMat1, whose dimensions final1 shares.
        val op1 = Bitmap.createBitmap(inputMat1.d(), inputMat1.n(), Bitmap.Config.RGB_565)
        org.opencv.android.Utils.b(op1, final1, false)
        return op1
    }


}
