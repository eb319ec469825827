package controls

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.selnomex.docscan.ui.signature.SignatureFragment

/** Glide target that shows the page to sign under the cliparts and the drawing layer. */
class SignatureImageLoadListener(private val fragment: SignatureFragment) : CustomTarget<Bitmap>() {
    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        fragment.binding?.contentView?.setImageBitmap(resource)
    }

    override fun onLoadCleared(placeholder: Drawable?) {}
}
