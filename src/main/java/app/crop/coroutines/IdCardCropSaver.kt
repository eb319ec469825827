package app.crop.coroutines

import android.graphics.Bitmap
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.camera.ToastHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMulti
import id.zelory.compressor.saveBitmap
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import android.util.Log

class IdCardCropSaver(private val fragment: CropFragmentIdCardMulti) {



    /**
     * If croppedBitmap is null this returns without hiding the progress view or setting isReady.
     * The file name's SSSSSS is still milliseconds, only zero-padded to six digits, so two saves
     * in the same millisecond get the same name.
     */
    suspend fun save() {
        // Get the cropped Bitmap from the fragment
        val croppedBitmap = fragment.displayedBitmap ?: return

        Log.d(fragment.TAG, "getCroppedImage3: ${croppedBitmap.width} dff ${croppedBitmap.height}")

        // Create a file to save the cropped image
        val croppedImageFile = File(
            fragment.documentDirectory,
            SimpleDateFormat("dd_MM_yyyy_HH_mm_ss.SSSSSS", Locale.US).format(System.currentTimeMillis()) + ".jpg"
        )

        // If the cropped Bitmap exceeds the minimum width and height
        if (croppedBitmap.width > 60 && croppedBitmap.height> 60) {

            // Save the Bitmap to the file at full JPEG quality
            saveBitmap(croppedBitmap, croppedImageFile, Bitmap.CompressFormat.JPEG, 100)

            // The compress block below sets the destination to croppedImageFile, so the path
            // passed on in the bundle is the compressed file.
            val activity=fragment.activity
            // Compress the saved image, writing the result back to the same file
            Compressor.compress(activity, croppedImageFile) {
                default()
                destination(croppedImageFile)
            }


            // Switch to the Main thread to update the UI
            withContext(Dispatchers.Main) {
                // Both branches hide the progress view and set isReady on Main, because view
                // access needs the main thread.
                fragment.binding.progressView.visibility = View.GONE
                fragment.isReady = true

                // Bundle data for navigation
                val bundle = bundleOf(
                    "documentDirectory" to fragment.documentDirectory,
                    "deletePath1" to fragment.originalImageFilePath,
                    "deletePath2" to fragment.originalImageFilePath2,
                    "croppedImageFilePath" to croppedImageFile.path,
                    "captureMode" to "IDCARDMULTI",
                )

                // Navigate to the image processing fragment
                try {
                    // Navigate only while still on the crop screen. Calling the action from
                    // another destination throws, for example after a second save or if the user
                    // has left.
                    if (fragment.findNavController().currentDestination?.id == R.id.cropFragmentIdCardMulti){
                        fragment. findNavController().navigate(R.id.action_cropFragmentIdCardMulti_to_imageProcessingFragment, bundle)
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            // Show a toast if the cropped image dimensions are invalid
            withContext(Dispatchers.Main) {
                fragment.binding.progressView.visibility = View.GONE
                fragment.isReady = true
                // Reached when either side is 60 px or less, for example a 61 x 60 crop.
                ToastHelper.showToast(fragment.activity,R.string.shap_is_invalid,
                    fragment.activity, 0)
            }
        }
    }


}
