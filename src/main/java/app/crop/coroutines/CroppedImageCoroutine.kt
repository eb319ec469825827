/*
 * Warps the user's four crop corners out of the original bitmap, saves the result and then
 * navigates to image processing. Every failure path goes through restoreCropUi, which re-enables
 * cropping and hides the loading view on the main thread.
 */
package app.crop.coroutines

import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.camera.ToastHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.crop.CropFragment
import id.zelory.compressor.saveBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun cropAndRoute(fragment: CropFragment, selectedPoints: Map<Int, PointF>) {
    val bitmap = fragment.originalBitmap!!
    // Maps view coordinates to bitmap pixels: a 2000-pixel-wide bitmap in a 500-pixel-wide view
    // gives a scaleX of 4, so an x of 100 becomes 400.
    val scaleX = bitmap.width.toFloat() / fragment.binding!!.cropView.width
    val scaleY = bitmap.height.toFloat() / fragment.binding!!.cropView.height

    // Holds the four x values, then the four y values, so corner i pairs index i with index i + 4;
    // any missing corner aborts the crop.
    val flatPoints = listOf(
        selectedPoints[0]?.x?.times(scaleX),
        selectedPoints[1]?.x?.times(scaleX),
        selectedPoints[2]?.x?.times(scaleX),
        selectedPoints[3]?.x?.times(scaleX),
        selectedPoints[0]?.y?.times(scaleY),
        selectedPoints[1]?.y?.times(scaleY),
        selectedPoints[2]?.y?.times(scaleY),
        selectedPoints[3]?.y?.times(scaleY)
    ).takeIf { coords -> coords.none { it == null } } ?: return restoreCropUi(fragment)

    fragment.tempBitmap = fragment.launchHelper.warpPerspective(
        sourceBitmap = bitmap,
        x1 = flatPoints[0]!!,
        y1 = flatPoints[4]!!,
        x2 = flatPoints[1]!!,
        y2 = flatPoints[5]!!,
        x3 = flatPoints[2]!!,
        y3 = flatPoints[6]!!,
        x4 = flatPoints[3]!!,
        y4 = flatPoints[7]!!
    )

    val bitmapResult = fragment.tempBitmap ?: return restoreCropUi(fragment)
    // A result 60 pixels or smaller on either side is rejected as an invalid shape; 61 by 61
    // passes, but 60 by 400 does not.
    if (bitmapResult.width <= 60 || bitmapResult.height <= 60) {
        restoreCropUi(fragment)
        withContext(Dispatchers.Main) {
            val activity = fragment.mContext
            ToastHelper.show(activity, R.string.shap_is_invalid, activity, 0)
        }
        return
    }

    // Written as JPEG at quality 100 to imageFile before any UI change or navigation.
    saveBitmap(bitmapResult, fragment.imageFile!!, Bitmap.CompressFormat.JPEG, 100)

    // Launched in the fragment's lifecycleScope, so this UI work is cancelled if the fragment's
    // lifecycle is destroyed first.
    fragment.lifecycleScope.launch(Dispatchers.Main) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            fragment.binding!!.polygonView.release()
        }
        fragment.binding!!.loadingView.visibility = View.GONE
        fragment.isCropEnabled = true

        val args = bundleOf(
            "documentDirectory" to fragment.documentDirectory,
            "croppedImageFilePath" to fragment.originalImagePath
        )


        try {
            Log.d("123", "getCroppedImage3: ${args.getString("croppedImageFilePath")}")

            val navController = fragment.findNavController()

            val currentDestination =
                navController.currentDestination?.id

            // Navigating only from the crop destination avoids calling an action that the current
            // destination does not define, which NavController rejects with an exception.
            if (currentDestination == R.id.imageCropFragment) {
                Log.d("123", "getCroppedImage300: ")
                navController.navigate(
                    R.id.action_imageCropFragment_to_imageProcessingFragment,
                    args
                )
            } else {
                Log.d("123", "getCroppedImage300: else")
            }

        } catch (e: Exception) {
            e.printStackTrace()
            Log.d(fragment.TAG, "getCroppedImage3: Exception $e")
        }
    }
}

/**
 * Returns the screen to an interactive state by hiding the loading view and setting isCropEnabled;
 * polygonView is released only on API 28 and later.
 */
private suspend fun restoreCropUi(fragment: CropFragment) {
    withContext(Dispatchers.Main) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            fragment.binding!!.polygonView.release()
        }
        fragment.binding!!.loadingView.visibility = View.GONE
        fragment.isCropEnabled = true
    }
}
