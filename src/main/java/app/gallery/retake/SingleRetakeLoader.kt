/*
 * Copies the first selected gallery image to the owner's original-image path, checking that it
 * decodes and then compressing it there. On success it returns to the crop screen with an add_note
 * fragment result. The retryFlag is shared with the owner: a failed decode or compression sets it
 * false, and either reset branch sets it back to true after clearing the adapter selection.
 * Decoding and compression run on the caller's dispatcher, while toasts and navigation run on
 * Dispatchers.Main.
 */
package app.gallery.retake

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardMultiCardSingle
import androidx.fragment.app.setFragmentResult
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import java.io.File
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.core.os.bundleOf

class SingleRetakeLoader(
    private val owner: GalleryRetakeIdCardMultiCardSingle,
    private val retryFlag: BooleanRef
) {

    suspend fun load() {

        val selectedPathList = owner.adapter.getSelectedPaths()

        // Any selection count above zero proceeds, but only index 0 is used, so extra selections
        // are ignored.
        if (selectedPathList.size > 0) {

            val sourceImage = File(selectedPathList[0])
            val destinationImage = File(owner.originalImageFilePath)

            val bitmap: Bitmap? = BitmapFactory.decodeFile(sourceImage.absolutePath)

            // Because && short-circuits, compression runs only when decoding returned non-null,
            // and a null from either step means failure.
            val result = bitmap != null && Compressor.compress(owner.activity, sourceImage) {
                default()
                destination(destinationImage)
            } != null

            if (!result) {
                retryFlag.element = false
                withContext(Dispatchers.Main) {
                    Toast.makeText(owner.activity, owner.getString(
                            R.string.storage_permission_is_denied), Toast.LENGTH_SHORT).show()
                }
            }
        }

        Log.d(owner.TAG, "onViewCreated: $selectedPathList")

        owner.lifecycleScope.launch(Dispatchers.Main) {

            Handler().postDelayed(DelayedTaskOne(), 1200.toLong())

            owner.adapter.clearSelection()

            owner.binding.loadingView.visibility = View.GONE

            if (selectedPathList.size > 0) {

                if (retryFlag.element) {
                    // The result is set before popping back, so a listener registered under
                    // add_note receives documentDirectory with note set to true.
                    val notesBundle = bundleOf("documentDirectory" to owner.documentDirectory, "note" to true)
                    owner.setFragmentResult("add_note", notesBundle)
                    // With inclusive set to false, the pop returns to the crop fragment and keeps
                    // it on the back stack.
                    owner.findNavController().popBackStack(R.id.cropFragmentIdCardMultiCard, false)
                } else {
                    owner.adapter.selected.clear()
                    owner.adapter.notifyDataSetChanged()
                    // The flag is restored so that the next selection is judged fresh.
                    retryFlag.element = true
                    Toast.makeText(owner.activity, owner.getString(
                            R.string.select_image_to_proceed), Toast.LENGTH_SHORT).show()
                }
            } else {
                // An empty selection gets the same reset and prompt as the failure branch.
                owner.adapter.selected.clear()
                owner.adapter.notifyDataSetChanged()
                retryFlag.element = true
                Toast.makeText(owner.activity, owner.getString(
                        R.string.select_image_to_proceed), Toast.LENGTH_SHORT).show()
            }
        }
    }
}
