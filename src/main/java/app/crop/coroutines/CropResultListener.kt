/*
 * Fragment-result callback that reloads the front and back images of the two-sided crop screen and
 * redraws the page currently shown. The bundle's "note" flag chooses between resetting the filter
 * to its first entry and refreshing through refreshPageImages. Any failure, including a null
 * bitmap or file hitting a !!, is caught and only printed.
 */
package app.crop.coroutines

import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.View
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMultiCard
import id.zelory.compressor.determineImageRotation
import java.io.File

class CropResultListener(private val fragment: CropFragmentIdCardMultiCard
) :
    (String, Bundle) -> Unit {
    override fun invoke(p1: String, p2: Bundle) {
        try {
            // getBoolean yields false when the key is absent, so a missing flag takes the refresh
            // branch.
            if (p2.getBoolean("note")) {
                val binding = fragment.binding
                fragment.run {
                    originalImage = BitmapFactory.decodeFile(this.originalImagePath)
                    originalImage2 = BitmapFactory.decodeFile(this.originalImagePathBack)
                    Log.d(logTag, "onViewCreated: sdsfa")
                    // Rotation is read from the file held before this call, and frontFile is
                    // replaced only afterwards with the file at originalImagePath; the back side
                    // repeats this.
                    processedImage =
                        determineImageRotation(this.frontFile!!, this.originalImage!!)
                    frontFile = File(this.originalImagePath)
                    processedImage2 =
                        determineImageRotation(this.backFile!!, this.originalImage2!!)
                    backFile = File(this.originalImagePathBack)

                    // Shows the position out of two, for example "2 / 2" on the back side; any
                    // pageIndex other than 1 or 2 updates only this label.
                    binding?.pageCountText?.text = "$pageIndex / 2"
                    when (pageIndex) {
                        1 -> {
                            binding?.progressView?.visibility = View.VISIBLE

                            // Selects filter 0 and shows the unfiltered rotated image, clearing
                            // filterApplied for this page.
                            highlightFilter(0)

                            binding?.imageView?.setImageBitmap(processedImage)
                            filteredImage = processedImage
                            filterApplied = false

                            binding?.progressView?.visibility = View.GONE

                        }

                        // The back side mirrors the front, using the second set of image and
                        // filter fields.
                        2 -> {
                            binding?.progressView?.visibility = View.VISIBLE

                            highlightFilter(0)

                            binding?.imageView?.setImageBitmap(processedImage2)
                            filteredImage2 = processedImage2
                            filterApplied2 = false

                            binding?.progressView?.visibility = View.GONE

                        }
                    }
                }
            } else {
                fragment.run {
                    originalImage = BitmapFactory.decodeFile(this.originalImagePath)
                    originalImage2 = BitmapFactory.decodeFile(this.originalImagePathBack)
                    Log.d(logTag, "onViewCreated: sdsfaf")
                    processedImage =
                        determineImageRotation(this.frontFile!!, this.originalImage!!)
                    frontFile = File(this.originalImagePath.toString())
                    processedImage2 =
                        determineImageRotation(this.backFile!!, this.originalImage2!!)
                    backFile = File(this.originalImagePathBack.toString())

                    val binding = fragment.binding
                    binding?.pageCountText?.text = "$pageIndex / 2"
                    when (pageIndex) {
                        1 -> {
                            binding?.progressView?.visibility = View.VISIBLE

                            // Both pages call the same refresh; pageIndex only affects the label
                            // above.
                            refreshPageImages()

                            binding?.progressView?.visibility = View.GONE

                        }

                        2 -> {
                            binding?.progressView?.visibility = View.VISIBLE

                            refreshPageImages()

                            binding?.progressView?.visibility = View.GONE

                        }
                    }
                }
            }
        } catch (e: Exception) {
            // An exception stops processing partway, so fields assigned before the failure keep
            // their new values.
            e.printStackTrace()

        }
    }
}
