/*
 * Builds the four small filter previews for the edit screen. It decodes the cropped image file at
 * thumbnail size, runs every filter over that one bitmap, then switches to the main thread to hide
 * the progress bar and show the results.
 */
package app.edit

import android.view.View
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.selnomex.docscan.ui.edit.EditFragment
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FilterPreviewLoader(private val fragment: EditFragment) {

    suspend fun load() {
        try {
            val thumbnailTargetWidth = 150
            val thumbnailTargetHeight = 300

            val options = RequestOptions()
                .override(thumbnailTargetWidth, thumbnailTargetHeight)
            // submit().get() blocks until decoding ends, so load must run off the main thread.
            // Both caches are skipped, so the file is read afresh each time. FIT_CENTER keeps the
            // aspect within 150x300, e.g. a 3000x3000 image comes out about 150x150.
            val bitmap = Glide.with(fragment.activity)
                .asBitmap()
                .load(fragment.croppedImageFile)
                .apply(options.downsample(DownsampleStrategy.FIT_CENTER))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .submit()
                .get()

            val perfectFilterPreview = fragment.applyFilter(bitmap, "filterPerfect")
            val magicFilterPreview = fragment.applyFilter(bitmap, "filterMagic")
            val bwFilterPreview = fragment.applyFilter(bitmap, "B&W")
            val autoFilterPreview = fragment.applyFilter(bitmap, "filterAuto")

            withContext(Dispatchers.Main) {
                fragment.binding!!.progressBar.visibility = View.GONE
                fragment.binding!!.filterPerfect.setImageBitmap(perfectFilterPreview)
                fragment.binding!!.filterMagic.setImageBitmap(magicFilterPreview)
                // The B&W preview is shown in the filterSparkle view.
                fragment.binding!!.filterSparkle.setImageBitmap(bwFilterPreview)
                fragment.binding!!.filterAuto.setImageBitmap(autoFilterPreview)
            }
        } catch (e: ExecutionException) {
            e.printStackTrace()
        }
    }
}
