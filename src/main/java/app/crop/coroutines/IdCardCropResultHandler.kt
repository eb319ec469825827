/*
 * Rebuilds both card images after a fragment result: it re-decodes front and back from the
 * fragment's stored paths, corrects their rotation, and redraws the page being shown. The "note"
 * flag picks how the page is redrawn. True resets the current page to filter 0 and its unfiltered
 * rotated image, and false delegates to refreshPageImages. All state lives on the fragment, which
 * the handler reads and overwrites in place.
 */
package app.crop.coroutines

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import id.zelory.compressor.determineImageRotation
import java.io.File

/**
 * Reloads both card sides from their image paths after a fragment result and
 * refreshes the currently shown page.
 */
class IdCardCropResultHandler(
    private val fragment: CropFragmentIdCardMultiCard
) : (String, Bundle) -> Unit{

    override fun invoke(
        requestKey: String,
        result: Bundle
    ) {
        try {
            // A missing key yields false, so the refreshPageImages branch runs.
            val pos = result.getBoolean("note")
            if (pos) {
                // decodeFile returns null for an unreadable path, so the !! below then throws. The
                // catch swallows it, and fields assigned before that point keep their new values.
                fragment.originalImage = BitmapFactory.decodeFile(fragment.originalImagePath)
                fragment.originalImage2 = BitmapFactory.decodeFile(fragment.originalImagePathBack)
                Log.d(fragment.logTag, "onViewCreated: sdsfa")
                // Rotation is read from the File held before this call, and frontFile is pointed
                // at the current path only afterwards.
                fragment.processedImage = determineImageRotation(fragment.frontFile!!, fragment.originalImage!!)
                fragment.frontFile = File(fragment.originalImagePath.toString())
                fragment.processedImage2 = determineImageRotation(fragment.backFile!!, fragment.originalImage2!!)
                fragment.backFile = File(fragment.originalImagePathBack.toString())
                // Shows, for example, "2 / 2" on the back page. A pageIndex other than 1 or 2
                // updates only this text.
                fragment.binding?.pageCounterText?.setText("${fragment.pageIndex} / 2")
                if (fragment.pageIndex == 1) {
                    fragment.binding?.progressView?.setVisibility(View.VISIBLE)
                    // Highlights filter 0 and resets the filtered copy and its flag to the plain
                    // rotated image for this page.
                    fragment.highlightFilter(0)
                    fragment.binding?.previewImage?.setImageBitmap(fragment.processedImage)
                    fragment.filteredImage = fragment.processedImage
                    fragment.filterApplied = false
                    fragment.binding?.progressView?.setVisibility(View.GONE)
                } else if (fragment.pageIndex == 2) {
                    fragment.binding?.progressView?.setVisibility(View.VISIBLE)
                    fragment.highlightFilter(0)
                    fragment.binding?.previewImage?.setImageBitmap(fragment.processedImage2)
                    fragment.filteredImage2 = fragment.processedImage2
                    fragment.filterApplied2 = false
                    fragment.binding?.progressView?.setVisibility(View.GONE)
                }
            } else {
                fragment.originalImage = BitmapFactory.decodeFile(fragment.originalImagePath)
                fragment.originalImage2 = BitmapFactory.decodeFile(fragment.originalImagePathBack)
                Log.d(fragment.logTag, "onViewCreated: sdsfaf")
                fragment.processedImage = determineImageRotation(fragment.frontFile!!, fragment.originalImage!!)
                fragment.frontFile = File(fragment.originalImagePath.toString())
                fragment.processedImage2 = determineImageRotation(fragment.backFile!!, fragment.originalImage2!!)
                fragment.backFile = File(fragment.originalImagePathBack.toString())
                fragment.binding?.pageCounterText?.setText("${fragment.pageIndex} / 2")
                if (fragment.pageIndex == 1) {
                    fragment.binding?.progressView?.setVisibility(View.VISIBLE)
                    // Both page branches make the same call, and which side is redrawn is left to
                    // refreshPageImages.
                    fragment.refreshPageImages()
                    fragment.binding?.progressView?.setVisibility(View.GONE)
                } else if (fragment.pageIndex == 2) {
                    fragment.binding?.progressView?.setVisibility(View.VISIBLE)
                    fragment.refreshPageImages()
                    fragment.binding?.progressView?.setVisibility(View.GONE)
                }
            }
        } catch (e: Exception) {
            // Failures end the update here, and the page keeps whatever was set before the throw.
            e.printStackTrace()
        }
    }
}
