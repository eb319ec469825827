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

/**
 * Must be called off the main thread: submit().get() blocks until Glide decodes. Uses 150x300
 * bounds, half of the listener's 300x600.
 */
private suspend fun EditPictureFragment.ThumbnailFilterLoader(fragment: EditPictureFragment) {
    try {
        val requestOptions = RequestOptions().override(150, 300)
        val compressBitmap: Bitmap =
            Glide.with(fragment.activity)
                .asBitmap()
                .load(fragment.croppedImageFile)
                .apply(requestOptions.downsample(DownsampleStrategy.FIT_CENTER))
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .submit()
                .get()
        // Each filter receives the same downscaled source.
        val perfectBitmap = fragment.applyFilter(compressBitmap, "filterPerfect")
        val magicBitmap = fragment.applyFilter(compressBitmap, "filterMagic")
        val bwBitmap = fragment.applyFilter(compressBitmap, "B&W")
        val autoBitmap = fragment.applyFilter(compressBitmap, "filterAuto")
        // Results are applied on the main thread; binding may be null if the view was destroyed.
        withContext(Dispatchers.Main) {
            fragment.binding?.loadingView?.visibility = View.GONE
            fragment.binding?.perfectImage?.setImageBitmap(perfectBitmap)
            fragment.binding?.magicImage?.setImageBitmap(magicBitmap)
            fragment.binding?.bwImage?.setImageBitmap(bwBitmap)
            fragment.binding?.autoImage?.setImageBitmap(autoBitmap)
        }
    } catch (e: ExecutionException) {
        e.printStackTrace()
    }
}
