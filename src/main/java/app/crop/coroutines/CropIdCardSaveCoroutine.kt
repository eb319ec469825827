/*
 * Writes the ID-card crop result as a JPEG in the card's document directory and compresses it in
 * place. Then, on the main thread, it hides the progress bar and navigates to image processing
 * with the paths. A bitmap that is too small gets a toast instead. When currentBitmap is null
 * nothing happens, and the progress bar is left as it was. The file work runs on the caller's
 * dispatcher, and only the UI step switches to Main.
 */
package app.crop.coroutines

import android.graphics.Bitmap
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.crop.CropFragmentIdCard
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import id.zelory.compressor.saveBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

class CropIdCardSaveCoroutine(
    private val card: CropFragmentIdCard,
) {
    suspend fun execute() {
        val TAG = card.TAG
        Log.d(TAG, "getCroppedImage3: ${card.currentBitmap?.width} dff ${card.currentBitmap?.height}")

        card.currentBitmap?.let { bitmap ->
            if (bitmap.width > 60 && bitmap.height > 60) {
                // SimpleDateFormat treats SSSSSS as milliseconds padded to six digits, so 123 ms
                // appears as 000123 in the name.
                val outputFile = File(
                    card.documentDirectory,
                    SimpleDateFormat("dd_MM_yyyy_HH_mm_ss.SSSSSS", Locale.US).format(System.currentTimeMillis()) + ".jpg"
                )
                // The full-quality JPEG is written first. Compressor then rewrites it with its
                // defaults to the same path, so outputFile ends up compressed.
                saveBitmap(bitmap, outputFile, Bitmap.CompressFormat.JPEG, 100)
                Compressor.compress(card.activity, outputFile) {
                    default()
                    destination(outputFile)
                }

                withContext(Dispatchers.Main) {
                    card.binding!!.progressBar.visibility = View.GONE
                    // Setting loadingFailed to true on both paths lets
                    // CropIdCardBackPressedCallback act on back presses again.
                    card.loadingFailed = true

                    val args = bundleOf(
                        "documentDirectory" to card.documentDirectory,
                        "deletePath1" to card.originalImagePath,
                        "croppedImageFilePath" to outputFile.path,
                        "captureMode" to "IDCARDSINGLE"
                    )
                    try {
                        // The code navigates only if this fragment is still the current
                        // destination. Any navigation exception is printed and dropped.
                        if (card.findNavController().currentDestination?.id == R.id.cropFragmentIdCard) {
                            card.findNavController().navigate(
                                R.id.action_cropFragmentIdCard_to_imageProcessingFragment,
                                args
                            )
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            } else {
                withContext(Dispatchers.Main) {
                    card.binding!!.progressBar.visibility = View.GONE
                    card.loadingFailed = true

                    Toast.makeText(
                        card.activity,
                        card.activity.getString(R.string.shap_is_invalid),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        }
    }
}
