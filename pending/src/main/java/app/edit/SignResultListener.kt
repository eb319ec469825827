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

/**
 * Fragment result listener: reloads the cropped image into the main views and rebuilds the filter
 * thumbnails. Any exception is printed and swallowed.
 */
class SignResultListener(private val fragment: EditPictureFragment) :
    (String, Bundle) -> Unit {
    override fun invoke(key: String, result: Bundle) {
        try {
            // The flag is read but does not decide whether the image is reloaded
            result.getBoolean("sign")
            fragment.canShowInterstitial = true
            // Full-size load: previewImage and currentImage show the same bitmap, and
            // currentBitmap starts as the same instance as originalBitmap.
            Glide.with(fragment.activity)
                .asBitmap()
                .load(fragment.croppedImageFile)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // this is the original bitmap
                        fragment.originalBitmap = resource

                        // Store original filters to preview thumbnails
                        fragment.binding!!.previewImage.setImageBitmap(resource)
                        val originalBitmap = resource
                        // Load the currentBitmap
                        fragment.currentBitmap = fragment.originalBitmap
                        fragment.binding!!.currentImage.setImageBitmap(originalBitmap)
                    }

                    override fun onLoadCleared(placeholder: Drawable?) {}

                    // A failed load leaves both views showing whatever they held before.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        super.onLoadFailed(errorDrawable)
                    }
                })

            // Set loading view while filters are applied
            fragment.binding?.loadingView?.visibility = View.VISIBLE

            // Load Bitmap
            try {
                // Thumbnails are built on the IO dispatcher because submit().get() blocks until
                // the decode finishes; bounds are 300x600.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    val requestOptions = RequestOptions().override(300, 600)
                    try {
                        val compressBitmap: Bitmap =
                            Glide.with(fragment.activity)
                                .asBitmap()
                                .load(fragment.croppedImageFile)
                                .apply(requestOptions.downsample(DownsampleStrategy.FIT_CENTER))
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .submit()
                                .get()
                        // All four filters take the same downscaled source bitmap.
                        val perfectBitmap =
                            fragment.applyFilter(compressBitmap, "filterPerfect")
                        val magicBitmap = fragment.applyFilter(compressBitmap, "filterMagic")
                        val bwBitmap = fragment.applyFilter(compressBitmap, "B&W")
                        val autoBitmap = fragment.applyFilter(compressBitmap, "filterAuto")
                        // Views are touched only on the main thread; binding may be null once the
                        // view is gone, hence the safe calls.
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
            } catch (e: Exception) {
                // Only exceptions thrown while starting the coroutine reach here; every thumbnail
                // then falls back to the unfiltered original.
                e.printStackTrace()
                fragment.binding?.loadingView?.visibility = View.GONE
                fragment.binding?.perfectImage?.setImageBitmap(
                    fragment.originalBitmap
                )
                fragment.binding?.magicImage?.setImageBitmap(
                    fragment.originalBitmap
                )
                fragment.binding?.bwImage?.setImageBitmap(fragment.originalBitmap)
                fragment.binding?.autoImage?.setImageBitmap(
                    fragment.originalBitmap
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
