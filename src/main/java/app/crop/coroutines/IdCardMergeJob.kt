/*
 * Merges the front and back bitmaps of an ID card into one image, with the top side over the
 * bottom side. Each side is rotated to match its own file, scaled to half the larger width and
 * height of the two, given a border, and drawn onto a new RGB_565 canvas. The fragment's
 * displayedBitmap and originalImageFile are reused along the way, so the order of the steps
 * matters. At the end, the main thread hides the progress view and then either shows the result,
 * with a tiled watermark if one is set, or shows a toast and leaves the screen.
 */
package app.crop.coroutines

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.navigation.fragment.findNavController
import app.camera.ToastHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.crop.CropFragmentIdCardMulti
import id.zelory.compressor.determineImageRotation
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File

suspend fun idCardMergeJob(
  fragment: CropFragmentIdCardMulti,
  fileBitmap: Bitmap,
  fileBitmap2: Bitmap,
  done: Ref.BooleanRef,
) {
  fragment.run {
    displayedBitmap = determineImageRotation(fragment.originalImageFile!!, fileBitmap)
    // Rotated a second time only so its size can be compared with the other side. displayedBitmap
    // itself is then scaled.
    val bitmap = determineImageRotation(fragment.originalImageFile!!, fileBitmap)
    val bitmap2 = determineImageRotation(File(originalImageFilePath2!!), fileBitmap2)
    // Target sizes come from the larger of each dimension. For example, sides of 1000x600 and
    // 800x700 give scale targets of 500x350 and a border argument of 250.
    val width = if (bitmap.width > bitmap2.width) bitmap.width else bitmap2.width
    val height = if (bitmap.height > bitmap2.height)  bitmap.height else bitmap2.height

    displayedBitmap?.let {
      displayedBitmap = CropFragmentIdCardMulti.scaleBitmap(it, width/ 2, height/ 2)
      displayedBitmap = CropFragmentIdCardMulti.addBorder(this, displayedBitmap!!, width/ 4)
    }
    val bitmaps = mutableListOf<Bitmap>().apply { add(displayedBitmap!!) }

    // Repointed to the second file before rotating, so the orientation for side two is read from
    // its own file. The field keeps pointing to the second file afterwards.
    originalImageFile = File(originalImageFilePath2)
    displayedBitmap = determineImageRotation(originalImageFile!!, fileBitmap2)

    displayedBitmap?.let {

      displayedBitmap = CropFragmentIdCardMulti.scaleBitmap(it, width/ 2, height/ 2)
      displayedBitmap = CropFragmentIdCardMulti.addBorder(this, displayedBitmap!!, width/ 4)
    }

    bitmaps.add(displayedBitmap!!)

    val image1 = bitmaps[0]
    val image2 = bitmaps[1]

    // The canvas is as wide as the wider bordered image. Narrower content is left-aligned at x =
    // 0.
    val height2 = if (image1.width > image2.width) image1.width else image2.width
    // Room for two copies of the taller image, stacked vertically
    val intValue: Int = if (image1.height > image2.height) image1.height + image1.height else image2.height + image2.height

    val bitmap3 = Bitmap.createBitmap(height2, intValue, Bitmap.Config.RGB_565)

    val canvas = Canvas(bitmap3)
    canvas.drawBitmap(image1, 0f, 0f, null)
    // The second image starts right where the first one ends. For heights of 400 and 500, the
    // canvas is 1000 tall and the second image fills rows 400 to 900.
    canvas.drawBitmap(image2, 0f, image1.height.toFloat(), null)


    if (bitmap3 != null) {
      displayedBitmap = bitmap3
      // done is a shared Ref. The main-thread block below takes its success or failure branch from
      // this flag.
      done.element = true
    }
    withContext(Dispatchers.Main) {
      binding.progress.visibility = View.GONE
      if (done.element) {
        binding.imageView.setImageBitmap(displayedBitmap)
        // pendingBitmap keeps the merged image without a watermark. Only displayedBitmap receives
        // the tiled watermark.
        pendingBitmap = displayedBitmap
        if (watermarkViewModel.mWatermark != ""){
          watermarkText = watermarkViewModel.mWatermark
          displayedBitmap = pendingBitmap?.let { tileWatermark(watermarkViewModel.mWatermark, it) }
          binding.imageView.setImageBitmap(displayedBitmap)
          watermarkReady = true
          binding.watermarkLabel.setText(activity.getString(R.string.remove_watermark))
          binding.watermarkIcon.setImageResource(R.drawable.ic_removewatermark)
        }
      } else {
        ToastHelper.show(activity, R.string.selected_images_are_not_supported, activity, 0)
        try {
          // Pops back only if this screen is still the current destination. Any navigation
          // exception is printed rather than thrown.
          if (findNavController().currentDestination?.id == R.id.cropFragmentIdCardMulti) {
            findNavController().popBackStack(R.id.allDocumentsFragment, false)
          }
        }catch (e:Exception){
          e.printStackTrace()
        }
      }
    }
  }
}
