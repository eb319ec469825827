/*
 * Writes each side's chosen bitmap as a quality-100 JPEG, the front to frontFile and the back to
 * backFile, in the caller's context. A filtered bitmap is chosen only when the filter coroutines
 * have set that side's flag. Then, on the main thread, it hides the loading view, sets adReady and
 * navigates on with the document directory and original image paths.
 */
package app.crop.coroutines

import android.graphics.Bitmap
import android.view.View
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import id.zelory.compressor.saveBitmap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun saveCroppedImageCoroutine(fragment: CropFragmentIdCardMultiCard) {
    // Saves the filtered bitmap if a filter was applied, otherwise the plain crop
    if (fragment.filterApplied) {
        // A null bitmap skips the write, but a non-null bitmap with a null frontFile throws at the
        // !!.
        fragment.filteredImage?.let { saveBitmap(it, fragment.frontFile!!, Bitmap.CompressFormat.JPEG, 100) }
    } else {
        fragment.processedImage?.let { saveBitmap(it, fragment.frontFile!!, Bitmap.CompressFormat.JPEG, 100) }
    }

    if (fragment.filterApplied2) {
        fragment.filteredImage2?.let { saveBitmap(it, fragment.backFile!!, Bitmap.CompressFormat.JPEG, 100) }
    } else {
        fragment.processedImage2?.let { saveBitmap(it, fragment.backFile!!, Bitmap.CompressFormat.JPEG, 100) }
    }

    withContext(Dispatchers.Main) {
        fragment.binding?.loadingView?.setVisibility(View.GONE)
        fragment.adReady = true
        val bundle = bundleOf(
            "documentDirectory" to fragment.documentDirectory,
            "originalImageFilePath" to fragment.originalImagePath,
            "originalImageFilePath2" to fragment.originalImagePathBack
        )
        try {
            val navController = fragment.findNavController()
            val currentDestination = navController.currentDestination
            // It navigates only while still on this crop destination, so a call made after the
            // screen has been left does not navigate.
            if (currentDestination != null && currentDestination.id == R.id.cropFragmentIdCardMultiCard) {
                navController.navigate(R.id.action_cropFragmentIdCardMultiCard_to_cropFragmentIdCardMulti, bundle)
            }
        } catch (e: Exception) {
            // Failures such as findNavController on a detached fragment are printed and swallowed,
            // so the coroutine ends without navigating.
            e.printStackTrace()
        }
    }
}
