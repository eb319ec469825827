/*
 * Takes the first image picked in the retake gallery, compresses it over the fragment's original
 * image path, and then returns to the multi-page crop screen after posting an add_note result.
 * Decoding and compression run on the caller's dispatcher, while the toast and all UI work run on
 * the main thread. A caller-owned Ref.BooleanRef links the stages: a failed image sets it to
 * false, which sends the launched block to its reset branch, and that branch sets it back to true.
 */
package app.gallery.retake

import android.graphics.BitmapFactory
import android.os.Handler
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.camera.ToastHelper
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import androidx.core.os.bundleOf
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.gallery.GalleryRetakeFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.NavHostFragment

object RetakeImageLoader {

    suspend fun load(fragment: GalleryRetakeFragment, flag: Ref.BooleanRef) {
        val paths = fragment.getAdapter().getSelectedPaths()
        if (paths.size > 0) {
            val inputFile = File(paths[0])
            val outputFile = File(fragment.getOriginalImagePath())
            val bitmap = BitmapFactory.decodeFile(inputFile.absolutePath)
            // Only images that can be decoded are compressed into the original image path
            val compressedFile = if (bitmap != null) Compressor.compress(fragment.activity, inputFile) {
                default()
                destination(outputFile)
            } else null
            // The flag is set to false when either decoding or compression fails, so the
            // main-thread block handles the attempt like an empty selection.
            if (compressedFile == null || bitmap == null) {
                flag.element = false
                withContext(Dispatchers.Main) {
                    ToastHelper.showToast(
                        fragment.activity,
                        R.string.selected_image_is_not_supported,
                        fragment.activity,
                        0
                    )
                }
            }
        }

        // Built but not used further
        val args = bundleOf(
            "documentDirectory" to fragment.getDocumentDirectory()
        )

        Log.d(fragment.TAG, "onViewCreated: $paths")

        fragment.lifecycleScope.launch(Dispatchers.Main) {
            // The selection is cleared on every path, but paths was captured earlier, so the check
            // below still sees the original choice.
            fragment.getAdapter().clearSelection()
            Handler().postDelayed(
                DelayedTaskOne(),
                1200L
            )
            fragment.binding.loadingView.visibility = View.GONE
            if (paths.size > 0 && flag.element) {
                // The add_note result carries the document directory and a true note flag to
                // whichever fragment listens for that key.
                fragment.setFragmentResult("add_note", bundleOf(
                        "documentDirectory" to fragment.getDocumentDirectory(),
                        "note" to true
                    )
                )
                try {
                    val currentDestination = NavHostFragment.findNavController(fragment).currentDestination
                    if (currentDestination != null) {
                        if (currentDestination.id == R.id.galleryRetakeFragment) {
                            if (fragment.isAdded()) {
                                // Passing false to popBackStack returns to cropFragmentMulti and
                                // keeps it on the stack; this runs only while this fragment is
                                // current and attached, and exceptions are printed and ignored.
                                NavHostFragment.findNavController(fragment).popBackStack(R.id.cropFragmentMulti, false)
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // This is the reset branch for an empty selection or an unsupported image, and it
                // sets the flag back to true for the next attempt.
                fragment.getAdapter().selected.clear()
                fragment.getAdapter().notifyDataSetChanged()
                flag.element = true
                ToastHelper.showToast(
                    fragment.activity,
                    R.string.select_image_to_proceed,
                    fragment.activity,
                    0
                )
            }
        }
    }
}
