package controls

import android.content.DialogInterface
import com.selnomex.docscan.ui.signature.SignatureFragment

/** When the signature pad closes, the page layer is left movable (interaction mode 3). */
class SignatureDismissListener(private val fragment: SignatureFragment) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        fragment.binding?.fabricView?.setInteractionMode(3)
    }
}
