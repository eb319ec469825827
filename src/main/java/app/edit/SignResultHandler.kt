/*
 * Handles a result given as a request key and a Bundle by reloading the edit screen from the
 * cropped image file. It first shows the image and filter views and rebuilds croppedImageFile from
 * its path. It then starts two Glide loads that run side by side and finish in no fixed order. A
 * full-size load sets the original and current bitmaps and later applies the B&W preset. A
 * thumbnail load in a coroutine renders four filter previews.
 */
package app.edit

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy
import com.selnomex.docscan.ui.edit.EditFragment
import java.io.File
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SignResultHandler(private val fragment: EditFragment) : Function2<String, Bundle, Unit> {

    override fun invoke(requestKey: String, result: Bundle) {
        try {

            fragment.binding!!.loadingAnimation.visibility = View.GONE
            fragment.binding!!.ivCroppedImage.visibility = View.VISIBLE
            fragment.binding!!.filterHolder.visibility = View.VISIBLE
            result.getBoolean("sign")
            fragment.canShowAd = true
            Log.d(fragment.logTag, "activityListeners: sdsa")
            Log.d(fragment.logTag, "onViewCreated: $result")
            // A null path leaves croppedImageFile null, and both loads below then use that null
            // model.
            fragment.croppedImageFile = fragment.croppedImageFilePath?.let { File(it) }

            // Caches are skipped so an image rewritten at the same path is decoded again, not
            // served from cache.
            Glide.with(fragment.activity)
                .asBitmap()
                .load(fragment.croppedImageFile)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        // One Bitmap becomes both originalBitmap and currentBitmap; the loading
                        // animation is restarted and the B&W preset is posted to the main looper
                        // for 900 ms later.
                        fragment.originalBitmap = resource
                        fragment.binding!!.filterOriginal.setImageBitmap(fragment.originalBitmap)
                        fragment.currentBitmap = fragment.originalBitmap

                        fragment.binding!!.ivCroppedImage.setImageBitmap(fragment.originalBitmap)
                        fragment.binding!!.loadingAnimation.visibility = View.VISIBLE
                        fragment.binding!!.loadingAnimation.playAnimation()
                        Handler(Looper.getMainLooper()).postDelayed({
                            fragment.handlePrimaryFilterPreset("B&W")
                        }, 900)

                    }


                    // A failed load leaves the original and current bitmaps unchanged and only
                    // keeps the image and filter views visible.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        fragment.binding!!.ivCroppedImage.visibility = View.VISIBLE
                        fragment.binding!!.filterHolder.visibility = View.VISIBLE


                    }


                    override fun onLoadCleared(placeholder: Drawable?) {
                        // Called when the ImageView is cleared
                    }
                })

            // The bar is shown before the coroutine starts and hidden either after the previews
            // are set or when decoding fails with ExecutionException.
            fragment.binding!!.progressBar.visibility = View.VISIBLE
            // The view lifecycle scope cancels this coroutine when the fragment's view is
            // destroyed; IO is used because get() below blocks.
            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                try {

                    // Define the target width and height for the thumbnail
                    val thumbnailTargetWidth = 150
                    val thumbnailTargetHeight = 300

                    // FIT_CENTER fits the image within 150x300 keeping its aspect, e.g. 1200x2400
                    // decodes to about 150x300 and 3000x1500 to about 150x75.
                    val options = RequestOptions()
                        .override(thumbnailTargetWidth, thumbnailTargetHeight)

                    // Load the image using Glide as a Bitmap
                    val bitmap = Glide.with(fragment.activity)
                        .asBitmap()
                        .load(fragment.croppedImageFile)
                        .apply(options.downsample(DownsampleStrategy.FIT_CENTER))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .submit()
                        .get()

                    val perfectFilterPreview =
                        fragment.applyFilter(bitmap, "filterPerfect")
                    val magicFilterPreview =
                        fragment.applyFilter(bitmap, "filterMagic")
                    val bwFilterPreview =
                        fragment.applyFilter(bitmap, "B&W")
                    val autoFilterPreview =
                        fragment.applyFilter(bitmap, "filterAuto")


                    withContext(Dispatchers.Main) {
                        fragment.binding!!.progressBar.visibility =
                            View.GONE
                        fragment.binding!!.filterPerfect.setImageBitmap(
                            perfectFilterPreview
                        )
                        fragment.binding!!.filterMagic.setImageBitmap(
                            magicFilterPreview
                        )
                        // The B&W preview goes into the filterSparkle view.
                        fragment.binding!!.filterSparkle.setImageBitmap(
                            bwFilterPreview
                        )
                        fragment.binding!!.filterAuto.setImageBitmap(
                            autoFilterPreview
                        )
                    }
                } catch (e: ExecutionException) {
                    e.printStackTrace()
                    withContext(Dispatchers.Main) {
                        fragment.binding!!.progressBar.visibility = View.GONE
                    }
                }
            }
        } catch (e: Exception) {
            // This catch only sees exceptions thrown during setup, such as a null binding or an
            // unavailable viewLifecycleOwner; failures in the Glide callbacks or the coroutine
            // happen later and never reach it.
            e.printStackTrace()

        }
    }
}
