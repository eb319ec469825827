/*
 * Takes a bitmap loaded by Glide for an EditFragment, keeps it as the original and current bitmap,
 * and shows it in the main preview and the unfiltered thumbnail.
 */
package app.edit

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selnomex.docscan.ui.edit.EditFragment

class BitmapLoadTarget(val fragment: EditFragment) :
    CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.originalBitmap = resource
        fragment.binding!!.ivCroppedImage.setImageBitmap(fragment.originalBitmap)
        // Current and original point to the same bitmap object until a filter replaces current.
        fragment.currentBitmap = fragment.originalBitmap
        fragment.binding!!.filterOriginal.setImageBitmap(fragment.originalBitmap)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onLoadFailed(errorDrawable: Drawable?) {

    }


}
