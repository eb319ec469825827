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

    /**
     * Runs as a fragment result listener. A missing "note" key reads as false and takes the second
     * branch.
     */
    override fun invoke(
        requestKey: String,
        result: Bundle
    ) {
        try {
            val pos = result.getBoolean("note")
            if (pos) {
                fragment.frontOriginalBitmap = BitmapFactory.decodeFile(fragment.originalImagePath)
                fragment.backOriginalBitmap = BitmapFactory.decodeFile(fragment.originalImagePathBack)
                Log.d(fragment.logTag, "onViewCreated: sdsfa")
                // Writes into the current frontFile before frontFile is repointed at
                // originalImagePath, so this order matters. A null file or a failed decode throws
                // here.
                fragment.frontProcessedBitmap = determineImageRotation(fragment.frontFile!!, fragment.frontOriginalBitmap!!)
                fragment.frontFile = File(fragment.originalImagePath.toString())
                fragment.backProcessedBitmap = determineImageRotation(fragment.backFile!!, fragment.backOriginalBitmap!!)
                fragment.backFile = File(fragment.originalImagePathBack.toString())
                fragment.binding?.pageCounterText?.setText("${fragment.pageIndex} / 2")
                // Only pages 1 and 2 refresh the preview; any other index updates just the
                // counter.
                if (fragment.pageIndex == 1) {
                    fragment.binding?.progressView?.setVisibility(View.VISIBLE)
                    fragment.highlightFilter(0)
                    fragment.binding?.previewImage?.setImageBitmap(fragment.frontProcessedBitmap)
                    fragment.frontDisplayedBitmap = fragment.frontProcessedBitmap
                    // The shown image is now the unfiltered processed bitmap, so the filtered flag
                    // is reset.
                    fragment.frontFiltered = false
                    fragment.binding?.progressView?.setVisibility(View.GONE)
                } else if (fragment.pageIndex == 2) {
                    fragment.binding?.progressView?.setVisibility(View.VISIBLE)
                    fragment.highlightFilter(0)
                    fragment.binding?.previewImage?.setImageBitmap(fragment.backProcessedBitmap)
                    fragment.backDisplayedBitmap = fragment.backProcessedBitmap
                    fragment.backFiltered = false
                    fragment.binding?.progressView?.setVisibility(View.GONE)
                }
            } else {
                fragment.frontOriginalBitmap = BitmapFactory.decodeFile(fragment.originalImagePath)
                fragment.backOriginalBitmap = BitmapFactory.decodeFile(fragment.originalImagePathBack)
                Log.d(fragment.logTag, "onViewCreated: sdsfaf")
                fragment.frontProcessedBitmap = determineImageRotation(fragment.frontFile!!, fragment.frontOriginalBitmap!!)
                fragment.frontFile = File(fragment.originalImagePath.toString())
                fragment.backProcessedBitmap = determineImageRotation(fragment.backFile!!, fragment.backOriginalBitmap!!)
                fragment.backFile = File(fragment.originalImagePathBack.toString())
                fragment.binding?.pageCounterText?.setText("${fragment.pageIndex} / 2")
                if (fragment.pageIndex == 1) {
                    fragment.binding?.progressView?.setVisibility(View.VISIBLE)
                    // This branch leaves filter state to refreshPageImages instead of resetting it
                    // here.
                    fragment.refreshPageImages()
                    fragment.binding?.progressView?.setVisibility(View.GONE)
                } else if (fragment.pageIndex == 2) {
                    fragment.binding?.progressView?.setVisibility(View.VISIBLE)
                    fragment.refreshPageImages()
                    fragment.binding?.progressView?.setVisibility(View.GONE)
                }
            }
        } catch (e: Exception) {
            // Failures are only printed. Fields assigned before the failure keep their new values.
            e.printStackTrace()
        }
    }
}
