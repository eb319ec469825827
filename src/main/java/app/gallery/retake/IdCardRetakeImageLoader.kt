/*
 * Takes the first image picked in the ID card retake gallery, compresses it into the fragment's
 * original image path, and then opens the ID card crop screen. Decoding and compression run on the
 * caller's dispatcher, and only the failure toast switches to the main thread. A Ref.BooleanRef
 * owned by the caller links the two stages: a failed image sets it to false, which sends the
 * launched main-thread block to its reset branch, and that branch sets it back to true.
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
import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import androidx.navigation.fragment.NavHostFragment

object IdCardRetakeImageLoader {

    suspend fun load(fragment: GalleryRetakeIdCardFragment, flag: Ref.BooleanRef) {
        val paths = fragment.getAdapter().getSelectedPaths()
        // Only the first selected path is used; with nothing selected, control goes straight to
        // the main-thread block and its select-image toast.
        if (paths.size > 0) {
            val inputFile = File(paths[0])
            val outputFile = File(fragment.getOriginalImageFilePath())
            Log.d(fragment.TAG, "onViewCreated: ")
            Log.d(fragment.TAG, "onViewCreated: $outputFile")

            // A null result from decodeFile marks the file as unsupported and skips compression.
            val bitmap = BitmapFactory.decodeFile(inputFile.absolutePath)
            // Only images that can be decoded are compressed into the original image path
            val compressedFile = if (bitmap != null) Compressor.compress(fragment.activity, inputFile) {
                default()
                destination(outputFile)
            } else null
            if (compressedFile == null || bitmap == null) {
                // The flag is set to false here, before the toast, so the launched block below
                // treats this attempt like an empty selection.
                withContext(Dispatchers.Main) {
                    flag.element = false
                    ToastHelper.showToast(
                        fragment.activity,
                        R.string.selected_image_is_not_supported,
                        fragment.activity,
                        0
                    )
                }
            }
        }

        // The crop screen gets the original image path, which is where the compressed copy was
        // written.
        val args = bundleOf(
            "documentDirectory" to fragment.getDocumentDirectory(),
            "originalImageFilePath" to fragment.getOriginalImageFilePath()
        )

        Log.d(fragment.TAG, "onViewCreated: $paths")

        // This block is launched, not awaited, so load can return before navigation happens.
        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.binding.loadingView.visibility = View.GONE
            val handler = Handler()
            handler.postDelayed(
                DelayedTaskThree(1),
                1200L
            )
            fragment.getAdapter().clearSelection()
            if (paths.size > 0 && flag.element) {
                try {
                    // Navigation only happens while this fragment is still the current destination
                    // and is attached, so a repeated trigger does nothing; exceptions are printed
                    // and swallowed.
                    val currentDestination = NavHostFragment.findNavController(fragment).currentDestination
                    if (currentDestination != null) {
                        if (currentDestination.id == R.id.galleryRetakeIdCardFragment) {
                            if (fragment.isAdded()) {
                                NavHostFragment.findNavController(fragment).navigate(
                                    R.id.action_galleryRetakeIdCardFragment_to_cropFragmentIdCard,
                                    args
                                )
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                // This branch handles an empty selection or a failed image: it clears the
                // selection, redraws the list and resets the flag for the next try.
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
