/*
 * Crops the fragment's originalBitmap to the four corners picked on cropImageView, writes the crop
 * into originalImageFile and navigates back. Crops at or under the size limit show the
 * shap_is_invalid toast and keep the crop screen open. Each exit path hides progressIndicator and
 * sets canCrop back to true on Main.
 */
package app.crop.coroutines

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.PointF
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.NavHostFragment
import id.zelory.compressor.saveBitmap
import androidx.core.os.bundleOf
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.crop.CropFragmentSingle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CropSingleCroppedImageCoroutine(
    private val singleFragment: CropFragmentSingle,
    private val pointMap: Map<Int, PointF?>
) {

    suspend fun execute() {
        val bitmap = singleFragment.originalBitmap!!
        val binding = singleFragment.binding
        // Scale factors map view pixels to bitmap pixels: a 2000 px wide bitmap shown in a 1000 px
        // wide view gives scaleX 2, so a corner at x 150 becomes 300.
        val scaleX = bitmap.width.toFloat() / binding.cropImageView.width
        val scaleY = bitmap.height.toFloat() / binding.cropImageView.height

        // Keys 0 to 3 are the four corners, in the order warpPerspective receives them; a missing
        // key or a null point leaves its coordinates null.
        val p1_x = pointMap[0]?.x?.times(scaleX)
        val p1_y = pointMap[0]?.y?.times(scaleY)
        val p2_x = pointMap[1]?.x?.times(scaleX)
        val p2_y = pointMap[1]?.y?.times(scaleY)
        val p3_x = pointMap[2]?.x?.times(scaleX)
        val p3_y = pointMap[2]?.y?.times(scaleY)
        val p4_x = pointMap[3]?.x?.times(scaleX)
        val p4_y = pointMap[3]?.y?.times(scaleY)

        // If any corner is missing or warpPerspective returns null, the method hides the
        // progress indicator and resets canCrop.
        if (p1_x != null && p2_x != null && p3_x != null && p4_x != null && p1_y != null && p2_y != null && p3_y != null && p4_y != null) {
            singleFragment.previewBitmap = singleFragment.utils.warpPerspective(bitmap, p1_x, p1_y, p2_x, p2_y, p3_x, p3_y, p4_x, p4_y)
            val previewBitmap = singleFragment.previewBitmap

            if (previewBitmap != null) {
                Log.d(
                    singleFragment.logTag,
                    "getCroppedImage3: ${previewBitmap.width} dff ${previewBitmap.height}"
                )
                // Crops of 60 px or less on a side are rejected
                if (previewBitmap.width <= 60 || previewBitmap.height <= 60) {
                    // The checks and the warp run on the caller's dispatcher; touching views and
                    // showing the toast happen on Main.
                    withContext(Dispatchers.Main) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            binding.polygonView.release()
                        }
                        binding.progressIndicator.visibility = View.GONE
                        singleFragment.canCrop = true
                        val activity: Activity = singleFragment.activity
                        Toast.makeText(activity, activity.getString(R.string.shap_is_invalid), Toast.LENGTH_SHORT).show()

                    }
                    return
                }

                // originalImageFile must be set, or !! throws before anything is saved; the crop
                // is written to it as a JPEG at quality 100.
                val outputStream = singleFragment.originalImageFile!!

                saveBitmap(
                    previewBitmap,
                    outputStream,
                    Bitmap.CompressFormat.JPEG,
                    100
                )

                withContext(Dispatchers.Main) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        binding.polygonView.release()
                    }
                    binding.progressIndicator.visibility = View.GONE
                    singleFragment.canCrop = true
                    // The listener for "add_note" receives the document directory and note = true.
                    singleFragment.setFragmentResult("add_note", bundleOf(
                            "documentDirectory" to singleFragment.documentDirectory,
                            "note" to true
                        )
                    )
                    try {
                        val nc = NavHostFragment.findNavController(singleFragment)
                        // Navigating up only while the current destination is cropFragmentSingle
                        // keeps a late result from popping a different screen; exceptions from
                        // finding the controller are printed, not rethrown.
                        if (nc.currentDestination?.id == R.id.cropFragmentSingle) {
                            nc.navigateUp()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                return
            }
        }
        withContext(Dispatchers.Main) {
            binding.progressIndicator.visibility = View.GONE
            singleFragment.canCrop = true
        }
    }
}
