/*
 * Finishes the gallery picker's selection in one of two ways, depending on whether the settings
 * view model already counts selected items. With a nonzero count, it compresses each chosen image
 * into the document directory, records the new paths in the view model and pops back with an
 * "add_note" result. Otherwise it stores the chosen paths and opens the multi-image crop screen.
 * File work runs in the caller's coroutine, and UI work is launched on the main dispatcher in the
 * fragment's lifecycle scope.
 */
package app.gallery.retake

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.callbacks.DelayedTaskFour
import app.camera.ToastHelper
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.NavHostFragment
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.gallery.GalleryFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.text.SimpleDateFormat
import java.util.Locale

suspend fun importImages(fragment: GalleryFragment) {

    if (fragment.settingsViewModel.selectedCount > 0) {
        val selectedPaths = fragment.adapter.getSelectedPaths()
        // Caps the combined total at 40. For example, with 30 items already counted, picking 15
        // more gives 45, so the whole import is refused with a toast and nothing is copied.
        if (selectedPaths.size + fragment.settingsViewModel.selectedCount > 40) {
            fragment.lifecycleScope.launch(Dispatchers.Main) {
                val handler = Handler()
                val delayMillis: Long = 1200L
                handler.postDelayed(DelayedTaskTwo(0), delayMillis)
                // Show error
                Toast.makeText(
                    fragment.requireContext(),
                    fragment.activity?.getString(R.string.can_not_select_more_than_40_items),
                    Toast.LENGTH_SHORT
                ).show()
            }
            // Returns before any file is copied, so a refused selection leaves importedPaths
            // unchanged.
            return
        }
        for (path in selectedPaths) {
            val originalFile = File(path)

            // Paths whose file no longer exists are skipped silently and add nothing to
            // importedPaths.
            if (originalFile.exists()) {

                // Create the new destination file inside documentDirectory
                val newFileName = "${
                    SimpleDateFormat(
                        "dd_MM_yyyy_HH_mm_ss.SSSSSS",
                        Locale.US
                    ).format(System.currentTimeMillis())
                }.jpg"

                val documentDirPath = fragment.documentDirectory
                val newFile = File(documentDirPath, newFileName)

                // Suspends while Compressor writes a compressed copy of the original to newFile
                // using the library's default constraints.
                Compressor.compress(fragment.activity, originalFile) {
                    default()
                    destination(newFile)
                }

                val newPath = newFile.absolutePath

                // Recorded only after compression returns, so importedPaths lists only files that
                // were written.
                fragment.settingsViewModel.importedPaths.add(newPath)
            }
        }

        fragment.lifecycleScope.launch(Dispatchers.Main) {
            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                DelayedTaskThree(0),
                1200L
            )

            fragment.adapter.clearSelection()

            fragment.binding.progressBar.visibility = View.GONE

            if (fragment.settingsViewModel.selectedCount > 0) {

                val bundle = bundleOf(
                    "documentDirectory" to fragment.documentDirectory
                )

                fragment.setFragmentResult("add_note", bundle)

                try {
                    NavHostFragment.findNavController(fragment).currentDestination?.let {
                        // Pops only while the gallery is still current and canNavigate() allows
                        // it.
                        if (it.id == R.id.galleryFragment && fragment.canNavigate()) {
                            NavHostFragment.findNavController(fragment).popBackStack()
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                ToastHelper.showToast(
                    fragment.activity,
                    R.string.select_image_to_proceed,
                    fragment.activity,
                    0
                )
            }
        }
    } else {
        val selectedPaths = fragment.adapter.getSelectedPaths()
        // Keeps the snapshot of chosen paths in the view model. The size check below reads it from
        // there after the adapter selection has been cleared.
        fragment.settingsViewModel.selectedPaths = selectedPaths

        // fromDashboard is copied from the fragment's arguments and is null when the fragment has
        // no arguments.
        val bundle = bundleOf(
            "documentDirectory" to fragment.documentDirectory,
            "note" to true,
            "fromDashboard" to fragment.arguments?.getBoolean("fromDashboard")
        )
        fragment.adapter.clearSelection()

        fragment.lifecycleScope.launch(Dispatchers.Main) {
            fragment.binding.progressBar.visibility = View.GONE

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed(
                DelayedTaskFour(1),
                1200L
            )

            // An empty selection shows a prompt toast instead of navigating.
            if (fragment.settingsViewModel.selectedPaths.size > 0) {

                try {
                    NavHostFragment.findNavController(fragment).currentDestination?.let {
                        if (it.id == R.id.galleryFragment && fragment.canNavigate()) {
                            // Navigates only from the gallery destination, because the Navigation
                            // library throws for an action the current destination does not know.
                            // The catch below prints any such failure.
                            NavHostFragment.findNavController(fragment).navigate(
                                R.id.action_galleryFragment_to_cropFragmentMulti,
                                bundle
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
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
