/*
 * Glide target that takes the full-size edit image as a Bitmap and hands it to the fragment. That
 * one bitmap becomes both the original and the current bitmap and fills the original-filter
 * thumbnail and the main preview. The B&W preset is then posted for 900 ms later. On failure it
 * only shows the image and filter views.
 */
package app.edit

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.view.View
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selnomex.docscan.ui.edit.EditFragment

class EditImageTarget(private val fragment: EditFragment) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // Precondition: the fragment's binding must be non-null when Glide calls back, or each
        // binding!! throws.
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

    override fun onLoadFailed(errorDrawable: Drawable?) {
        fragment.binding!!.ivCroppedImage.visibility = View.VISIBLE
        fragment.binding!!.filterHolder.visibility = View.VISIBLE
    }

    override fun onLoadCleared(placeholder: Drawable?) {
        // Called when the ImageView is cleared
    }
}
