/*
 * Crops the single ID card photo by scaling the four polygon corners from preview-view coordinates
 * to original-bitmap pixels and warping that quadrilateral into croppedBitmap. On the main thread
 * it then either rejects a tiny result with a toast or saves it over the original file and
 * navigates on. Every path hides the loading indicator and sets canRetryCrop to true.
 */
package app.crop.coroutines

import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import id.zelory.compressor.saveBitmap
import app.camera.ToastHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.crop.CropFragmentSingleIdCard
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun singleIdCardCrop(
    fragment: CropFragmentSingleIdCard,
    cornerPoints: Map<Int, PointF>
) {
    // Gives original pixels per preview pixel. For example, a 2000-wide bitmap shown 500 wide
    // gives 4, so a corner at x=100 maps to 400.
    val image_width =
        fragment.originalBitmap!!.width.toFloat() / fragment.binding.previewImage.width.toFloat()
    val image_height =
        fragment.originalBitmap!!.height.toFloat() / fragment.binding.previewImage.height.toFloat()
    Log.d(fragment.LOG_TAG, "getCroppedImage3: ")
    // Extract corner points
    val topLeft: PointF = cornerPoints[0]!!
    // Keys run from 0 = top-left around to 3 = bottom-left; a missing key throws from !!.
    val topRight: PointF = cornerPoints[1]!!
    val bottomRight: PointF = cornerPoints[2]!!
    val bottomLeft: PointF = cornerPoints[3]!!

     // Corners are passed clockwise from top-left, x then y, already in original-bitmap pixels.
     fragment.croppedBitmap =

        fragment.coroutineHelper.warpPerspective(
            fragment.originalBitmap,
            image_width * topLeft.x,
            image_height * topLeft.y,
            image_width * topRight.x,
            image_height * topRight.y,
            image_width * bottomRight.x,
            image_height * bottomRight.y,
            image_width * bottomLeft.x,
            (image_height * bottomLeft.y)
        )
    // A null crop hides the loading indicator and resets canRetryCrop.
    when {
        fragment.croppedBitmap != null -> {
            Log.d(
                fragment.LOG_TAG,
                "getCroppedImage3: ${fragment.croppedBitmap?.width} dff ${fragment.croppedBitmap?.height}"
            )
            // A side of 60 px or less counts as an invalid shape. For example, 500x60 is rejected
            // and 61x61 is saved.
            if (fragment.croppedBitmap!!.width <= 60 || fragment.croppedBitmap!!.height <= 60) {
                withContext(Dispatchers.Main) {
                    when {
                        // The polygon view is released only on API 28 and newer.
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> fragment.binding.polygonView.release()

                    }
                    fragment.binding.loadingIndicator.visibility =
                        View.GONE
                    // Resetting canRetryCrop lets SingleIdCardBackCallback act on back presses
                    // again.
                    fragment.canRetryCrop = true
                    ToastHelper.showToast(
                        fragment.activity,
                        R.string.shap_is_invalid,
                        fragment.activity,
                        0
                    )
                }
            } else {
                // Overwrites originalImageFile with the crop as a quality-100 JPEG before
                // switching to the main thread.
                saveBitmap(
                    fragment.croppedBitmap!!,
                    fragment.originalImageFile!!,
                    Bitmap.CompressFormat.JPEG,
                    100
                )
                withContext(Dispatchers.Main) {
                    when {
                        Build.VERSION.SDK_INT >= Build.VERSION_CODES.P -> fragment.binding.polygonView.release()

                    }
                    fragment.binding.loadingIndicator.visibility =
                        View.GONE
                    fragment.canRetryCrop = true
                    val args = bundleOf(
                        "documentDirectory" to fragment.documentDirectory,
                        "originalImageFilePath" to fragment.originalImagePath
                    )

                    try {
                        // Navigation happens only if this crop destination is still current, so a
                        // screen already left is not navigated from again. Any exception is
                        // printed and swallowed.
                        val currentDestinationId = fragment.findNavController().currentDestination?.id
                        if (currentDestinationId == R.id.cropFragmentSingleIdCard) {
                            fragment.findNavController().navigate(
                                R.id.action_cropFragmentSingleIdCard_to_cropFragmentIdCard,
                                args
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        else -> withContext(Dispatchers.Main) {
            fragment.binding.loadingIndicator.visibility = View.GONE
            fragment.canRetryCrop = true
        }
    }
}
