/*
 * Result callback that, whatever the key, reloads the image at croppedImageOrigPath at full size
 * into the fragment's original and current bitmaps, and separately rebuilds four filtered
 * thumbnails from a small downsampled copy. The two Glide loads run independently, so thumbnails
 * may appear before or after the main preview. Synchronous failures are only printed and the
 * callback returns normally.
 */
package app.edit

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.selnomex.docscan.ui.edit.EditPictureFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.concurrent.ExecutionException

class SignResultListener(private val fragment: EditPictureFragment) :
    (String, Bundle) -> Unit {
    override fun invoke(key: String, result: Bundle) {
        try {
            // The flag is read but does not decide whether the image is reloaded
            result.getBoolean("sign")
            // Set before any loading, so it stays true even if both loads fail.
            fragment.canShowInterstitial = true
            // Skipping the memory cache forces a fresh decode instead of reusing a bitmap Glide
            // holds for this path; DiskCacheStrategy.ALL still lets the disk cache answer.
            Glide.with(fragment.activity)
                .asBitmap()
                .load(fragment.croppedImageOrigPath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap>() {
                    // Glide calls this on the main thread; the request is tied to the activity, so
                    // binding must still be non-null when it arrives or the !! throws.
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // this is the original bitmap
                        fragment.bitmap = resource

                        // Store original filters to preview thumbnails
                        fragment.binding!!.filterOriginal.setImageBitmap(resource)
                        val originalBitmap = resource
                        // Load the currentBitmap
                        fragment.croppedImage = fragment.bitmap
                        fragment.binding!!.ivCroppedImage.setImageBitmap(originalBitmap)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // A failed load leaves bitmap and croppedImage as they were.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                    }
                })

            // Set loading view while filters are applied
            fragment.binding?.progressBar?.visibility = View.VISIBLE

            // Load Bitmap
            try {
                // viewLifecycleOwner throws IllegalStateException when the fragment has no view,
                // which lands in the catch below; the coroutine is also cancelled when the view
                // lifecycle ends.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    // FIT_CENTER fits the decode inside 300x600 keeping aspect ratio: a 3000x4000
                    // image scales by min(0.1, 0.15) = 0.1 to about 300x400.
                    val requestOptions = RequestOptions().override(300, 600)
                    try {
                        // submit().get() blocks this IO thread until decoding ends; a failed load
                        // surfaces as ExecutionException.
                        val compressBitmap: Bitmap =
                            Glide.with(fragment.activity)
                                .asBitmap()
                                .load(fragment.croppedImageOrigPath)
                                .apply(requestOptions.downsample(DownsampleStrategy.FIT_CENTER))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .submit()
                                .get()
                        // All four filters run one after another on the same small bitmap, off the
                        // main thread.
                        val perfectBitmap =
                            EditPictureFragment.applyFilter(fragment, compressBitmap, "filterPerfect")
                        val magicBitmap = EditPictureFragment.applyFilter(fragment, compressBitmap, "filterMagic")
                        val bwBitmap = EditPictureFragment.applyFilter(fragment, compressBitmap, "B&W")
                        val autoBitmap = EditPictureFragment.applyFilter(fragment, compressBitmap, "filterAuto")
                        // Views are updated only on the main thread, all four in one step with the
                        // spinner hidden.
                        withContext(Dispatchers.Main) {
                            fragment.binding?.progressBar?.visibility = View.GONE
                            fragment.binding?.filterPerfect?.setImageBitmap(perfectBitmap)
                            fragment.binding?.filterMagic?.setImageBitmap(magicBitmap)
                            // The black-and-white result goes to the view named filterSparkle.
                            fragment.binding?.filterSparkle?.setImageBitmap(bwBitmap)
                            fragment.binding?.filterAuto?.setImageBitmap(autoBitmap)
                        }
                    } catch (e: ExecutionException) {
                        // Only a failed Glide load reaches here; exceptions thrown by applyFilter
                        // are not caught in this coroutine.
                        e.printStackTrace()
                        withContext(Dispatchers.Main) { fragment.showUnfilteredThumbnails() }
                    }
                }
            } catch (e: Exception) {
                // Reached when the coroutine cannot start: every thumbnail shows fragment.bitmap,
                // which may still be the previous image because the full-size load above has not
                // finished.
                e.printStackTrace()
                fragment.binding?.progressBar?.visibility = View.GONE
                fragment.binding?.filterPerfect?.setImageBitmap(
                    fragment.bitmap
                )
                fragment.binding?.filterMagic?.setImageBitmap(
                    fragment.bitmap
                )
                fragment.binding?.filterSparkle?.setImageBitmap(fragment.bitmap)
                fragment.binding?.filterAuto?.setImageBitmap(
                    fragment.bitmap
                )
            }
        } catch (e: Exception) {
            // Any other synchronous error is printed and swallowed.
            e.printStackTrace()
        }
    }
}
