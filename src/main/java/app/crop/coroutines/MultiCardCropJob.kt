/*
 * Crops one card from the source bitmap using the four corner points of a polygon. The points are
 * scaled from image-view coordinates into bitmap pixels and passed to a perspective warp. A result
 * larger than 60 pixels on each side is saved as a full-quality JPEG over originalImageFile. After
 * saving, an "add_note" fragment result is posted and the screen navigates up; smaller results
 * show an invalid-shape toast instead. Every path hides the loading view and sets isProcessing on
 * the main thread.
 */
package app.crop.coroutines

import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Build
import android.util.Log
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.camera.ToastHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.crop.CropFragmentMultiCardSingle
import id.zelory.compressor.saveBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun multiCardCropJob(fragment: CropFragmentMultiCardSingle, pointMap: Map<Int, PointF>) {
    fragment.run {
        // These are the ratios of bitmap size to view size. For example, a 3000x4000 bitmap in a
        // 750x1000 view gives 4.0 on each axis, so the view point (100, 200) maps to (400, 800).
        // Keys 0 to 3 must be present in pointMap.
        val width = sourceBitmap!!.width.toFloat() / binding?.imageView?.width!!.toFloat()
        val height = sourceBitmap!!.height.toFloat() / binding?.imageView?.height!!.toFloat()
        Log.d(logTag, "getCroppedImage3: ")
        previewBitmap = scanHelper.warpPerspective(
            sourceBitmap,
            pointMap[0]!!.x * width,
            pointMap[0]!!.y * height,
            pointMap[1]!!.x * width,
            pointMap[1]!!.y * height,
            pointMap[2]!!.x * width,
            pointMap[2]!!.y * height,
            pointMap[3]!!.x * width,
            pointMap[3]!!.y * height
        )
        // If the warp yields null, only the loading view is hidden and isProcessing reset.
        previewBitmap?.let {
            Log.d(logTag, "getCroppedImage3: ${it.width} dff ${it.height}")
            // Both sides must be over 60 pixels. A 61x200 warp is saved, while a 60x500 warp shows
            // the invalid-shape toast.
            if (it.width > 60 && it.height > 60) {
                saveBitmap(it, originalImageFile!!, Bitmap.CompressFormat.JPEG, 100)
                withContext(Dispatchers.Main) {
                    binding?.loadingView?.visibility = View.GONE
                    // The polygon view is released only on API 28 (P) and above.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) binding?.polygonView?.release()
                    isProcessing = true
                    // The bundle sends the document directory and a true note flag to whichever
                    // listener handles "add_note".
                    setFragmentResult(
                        "add_note",
                        bundleOf("documentDirectory" to documentDirectory, "note" to true)
                    )
                    try {
                        // Navigates up only if this crop screen is still the current destination.
                        // Any navigation exception is printed.
                        if (findNavController().currentDestination?.id
                            == R.id.cropFragmentMultiCardSingle
                        ) findNavController().navigateUp()
                    }catch (e:Exception){
                        e.printStackTrace()
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) binding?.polygonView?.release()
                    binding?.loadingView?.visibility = View.GONE
                    isProcessing = true
                    ToastHelper.show(activity, R.string.shap_is_invalid, activity, 0)
                }
            }
        } ?: withContext(Dispatchers.Main) {
            binding?.loadingView?.visibility = View.GONE
            isProcessing = true
        }
    }
}
