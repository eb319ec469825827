/*
 * Handles back presses on the gallery screen by sending the fragment's document directory as an
 * "add_note" fragment result, then popping the gallery off the navigation stack.
 */
package app.gallery.retake

import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.NavHostFragment
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.gallery.GalleryFragment

/**
 * Created enabled, so it intercepts every back press while it is registered.
 */
class GalleryBackCallback(private val fragment: GalleryFragment) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        val bundle = bundleOf(
            "documentDirectory" to fragment.documentDirectory
        )

        fragment.setFragmentResult("add_note", bundle)
        try {
            NavHostFragment.findNavController(fragment).currentDestination?.let {
                // Pops only while the gallery is the current destination and canNavigate() agrees,
                // so a repeated back press cannot pop a different screen.
                if (it.id == R.id.galleryFragment && fragment.canNavigate()) {
                    NavHostFragment.findNavController(fragment).popBackStack()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
