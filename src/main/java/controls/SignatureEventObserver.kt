package controls

import androidx.activity.OnBackPressedCallback
import com.selnomex.docscan.ui.signature.SignatureFragment

/** System back on the signature screen does what the toolbar's back button does. */
class SignatureEventObserver(private val fragment: SignatureFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.binding?.toolbar?.toolbarLeftIcon?.performClick()
    }
}
