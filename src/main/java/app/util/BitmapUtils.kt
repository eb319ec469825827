package app.util

import android.graphics.Bitmap
import android.graphics.Matrix

object BitmapUtils {

    /** A copy of the bitmap turned by degrees (positive is clockwise); a quarter turn swaps width and height. */
    fun rotate(bitmap: Bitmap, degrees: Int): Bitmap {
        val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }
}
