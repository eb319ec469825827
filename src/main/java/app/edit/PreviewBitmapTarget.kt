/*
 * Glide target that stores the loaded bitmap as both the fragment's original and current cropped
 * image and shows it in the original-filter thumbnail and the main preview. Clears and failures
 * change nothing.
 */
package app.edit

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selnomex.docscan.ui.edit.EditPictureFragment

internal class PreviewBitmapTarget(private val fragment: EditPictureFragment) :
    CustomTarget<Bitmap?>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap?>?
    ) {
        fragment.bitmap = resource
        fragment.binding?.filterOriginal?.setImageBitmap(resource)
        // Both fields now refer to the same Bitmap instance.
        fragment.croppedImage = fragment.bitmap
        fragment.binding?.ivCroppedImage?.setImageBitmap(fragment.croppedImage)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
    override fun onLoadFailed(errorDrawable: Drawable?) {}
}
