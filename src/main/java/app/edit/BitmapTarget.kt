/*
 * Receives a bitmap loaded by Glide and installs it on the edit picture fragment as both its
 * source bitmap and its cropped image, then shows it in the main preview and the original-filter
 * preview.
 */
package app.edit

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selnomex.docscan.ui.edit.EditPictureFragment

class BitmapTarget (private val fragment: EditPictureFragment) : CustomTarget<Bitmap>() {

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.bitmap = resource
        fragment.binding?.ivCroppedImage?.setImageBitmap(resource)
        // The cropped image refers to the same bitmap as the source until a filter replaces it.
        fragment.croppedImage = fragment.bitmap
        fragment.binding?.filterOriginal?.setImageBitmap(fragment.croppedImage)
    }

    /**
     * Clearing and load failure leave the fragment's bitmaps and views unchanged.
     */
    override fun onLoadCleared(placeholder: Drawable?) {

    }

    override fun onLoadFailed(errorDrawable: Drawable?) {

    }
}
