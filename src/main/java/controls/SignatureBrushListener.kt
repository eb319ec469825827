package controls

import android.graphics.Color
import android.view.View
import com.selnomex.docscan.ui.signature.SignatureFragment

/**
 * Mode 0: the small brush (size 10) for the free drawing. Any other mode: red ink in the signature
 * pad.
 */
class SignatureBrushListener(private val fragment: SignatureFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (mode == 0) {
            selectBrush(fragment, 10f, fragment.binding?.smallSizeView)
        } else {
            selectInk(fragment, Color.parseColor("#E53935"), fragment.dialogBinding?.redColorView)
        }
    }
}
