package controls

import android.view.View
import androidx.core.content.ContextCompat
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.signature.SignatureFragment

/**
 * Mode 0: the thinnest brush (size 5) for the free drawing. Any other mode: blue ink in the
 * signature pad.
 */
class SignatureColorListener(private val fragment: SignatureFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (mode == 0) {
            selectBrush(fragment, 5f, fragment.binding?.extraSmallSizeView)
        } else {
            selectInk(fragment, ContextCompat.getColor(fragment.activity, R.color.blue), fragment.dialogBinding?.blueColorView)
        }
    }
}

/** Draw mode with the given size; the chosen size swatch is marked and the other three cleared. */
internal fun selectBrush(fragment: SignatureFragment, size: Float, selected: View?) {
    val binding = fragment.binding ?: return
    binding.fabricView.setInteractionMode(0)
    binding.fabricView.setSize(size)
    for (swatch in listOf(binding.extraSmallSizeView, binding.smallSizeView, binding.mediumSizeView, binding.largeSizeView)) {
        swatch.setBackgroundResource(if (swatch == selected) R.drawable.color_selected else R.drawable.color_un_selected)
    }
}

/** The signature pad's ink; the chosen colour swatch is marked and the other two cleared. */
internal fun selectInk(fragment: SignatureFragment, color: Int, selected: android.widget.ImageView?) {
    val dialogBinding = fragment.dialogBinding ?: return
    for (swatch in listOf(dialogBinding.blackColorView, dialogBinding.blueColorView, dialogBinding.redColorView)) {
        swatch.setImageResource(if (swatch == selected) R.drawable.color_selected else R.drawable.color_un_selected)
    }
    fragment.brushView?.setColor(color)
}
