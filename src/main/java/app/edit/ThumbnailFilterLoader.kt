/*
 * Suspend helper that decodes a small downsample of croppedImageOrigPath, applies the four named
 * filters, then switches to the main thread to hide the progress bar and fill the four filter
 * thumbnails. Glide's submit().get() blocks and refuses to run on the main thread, so callers must
 * invoke this from a background dispatcher.
 */
package app.edit

import android.graphics.Bitmap
import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.selnomex.docscan.ui.edit.EditPictureFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutionException

suspend fun EditPictureFragment.ThumbnailFilterLoader(fragment: EditPictureFragment) {
    try {
        // Half the 300x600 box used in SignResultListener: a 3000x4000 image scales by min(0.05,
        // 0.075) = 0.05 to about 150x200.
        val requestOptions = RequestOptions().override(150, 300)
        val compressBitmap: Bitmap =
            Glide.with(fragment.activity)
                .asBitmap()
                .load(fragment.croppedImageOrigPath)
                .apply(requestOptions.downsample(DownsampleStrategy.FIT_CENTER))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .submit()
                .get()
        val perfectBitmap = EditPictureFragment.applyFilter(fragment, compressBitmap, "filterPerfect")
        val magicBitmap = EditPictureFragment.applyFilter(fragment, compressBitmap, "filterMagic")
        val bwBitmap = EditPictureFragment.applyFilter(fragment, compressBitmap, "B&W")
        val autoBitmap = EditPictureFragment.applyFilter(fragment, compressBitmap, "filterAuto")
        withContext(Dispatchers.Main) {
            fragment.binding?.progressBar?.visibility = View.GONE
            fragment.binding?.filterPerfect?.setImageBitmap(perfectBitmap)
            fragment.binding?.filterMagic?.setImageBitmap(magicBitmap)
            fragment.binding?.filterSparkle?.setImageBitmap(bwBitmap)
            fragment.binding?.filterAuto?.setImageBitmap(autoBitmap)
        }
    } catch (e: ExecutionException) {
        e.printStackTrace()
        withContext(Dispatchers.Main) { fragment.showUnfilteredThumbnails() }
    }
}
