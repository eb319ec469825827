package app.drawer

import androidx.activity.OnBackPressedCallback
import androidx.navigation.fragment.findNavController
import com.selnomex.docscan.ui.drawer.DrawerFragment

/**
 * Back on the drawer closes it: the screen that opened it comes back.
 */
class DrawerBackCallback(val fragment: DrawerFragment) : OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        fragment.findNavController().popBackStack()
    }
}
