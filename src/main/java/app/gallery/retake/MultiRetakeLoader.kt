/*
 * Copies the first two selected gallery images into the owner's two original-image paths. For each
 * one it checks that the file decodes and then compresses it to the destination. On the main
 * thread it then hides the loading view and either opens the crop screen with the paths bundle or
 * clears the selection and asks for two pictures. The retryFlag shared with the owner records
 * success: any failed image sets it false, and the reset branch sets it back to true. Decoding and
 * compression run on the caller's dispatcher, while toasts and UI work switch to Dispatchers.Main.
 */
package app.gallery.retake

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import app.callbacks.DelayedTaskFour
import app.camera.ToastHelper
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.gallery.GalleryRetakeIdCardMultiFragment
import id.zelory.compressor.Compressor
import id.zelory.compressor.constraint.default
import id.zelory.compressor.constraint.destination
import java.io.File
import kotlin.jvm.internal.Ref.BooleanRef
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import androidx.core.os.bundleOf

class MultiRetakeLoader(
    private val owner: GalleryRetakeIdCardMultiFragment,
    private val retryFlag: BooleanRef
) {

    suspend fun load() {

        val selectedPathList = owner.adapter.getSelectedPaths()

        // Only indices 0 and 1 are used. With fewer than two selections the flag is left
        // untouched, and the UI step below takes the reset branch because the size is not above 1.
        if (selectedPathList.size > 1) {

            val sourceImage = File(selectedPathList[0])
            val destinationImage = File(owner.originalImageFilePath)

            val bitmap: Bitmap? = BitmapFactory.decodeFile(sourceImage.absolutePath)

            // The bitmap serves only as a readability check. Because && short-circuits,
            // compression is skipped when decoding returns null, and a null result from compress
            // also counts as failure.
            val result = (bitmap != null) && (Compressor.compress(owner.activity, sourceImage) {
                default()
                destination(destinationImage)
            } != null)

            if (!result) {
                retryFlag.element = false
                withContext(Dispatchers.Main) {
                    ToastHelper.show(owner.activity,
                        R.string.selected_image_is_not_supported,owner.activity, Toast.LENGTH_SHORT)
                    Handler().postDelayed(DelayedTaskTwo(1),1200.toLong())
                }
            }

            // The second image is processed even when the first one failed, so both failures can
            // show their own toast.
            val sourceImageFile = File(selectedPathList[1])
            val destinationImageFile = File(owner.originalImageFilePath2)

            val bitmap2: Bitmap? = BitmapFactory.decodeFile(sourceImageFile.absolutePath)

            val result2 = (bitmap2 != null) && (Compressor.compress(owner.activity, sourceImageFile) {
                default()
                destination(destinationImageFile)
            } != null)

            if (!result2) {
                withContext(Dispatchers.Main) {
                    retryFlag.element = false
                    Toast.makeText(owner.activity, owner.activity.getString(
                            R.string.selected_image_is_not_supported), Toast.LENGTH_SHORT).show()
                    Handler().postDelayed(DelayedTaskThree(2),1200.toLong())
                }
            }
        }

        // The bundle carries the destination paths, not the selected source paths, so the crop
        // screen receives the compressed copies.
        val bundle = bundleOf(
            "documentDirectory" to owner.documentDirectory,
            "originalImageFilePath" to owner.originalImageFilePath,
            "originalImageFilePath2" to owner.originalImageFilePath2
        )

        Log.d(owner.TAG, "onViewCreated: $selectedPathList")

        // Everything after this point touches views, the adapter and navigation, so it runs on the
        // main dispatcher.
        owner.lifecycleScope.launch(Dispatchers.Main) {

            owner.adapter.clearSelection()

            owner.binding.loadingView.visibility = View.GONE

            // Navigation needs both two or more selections and no failure. For example, two
            // selections where the second failed leave the flag false, so the code lands in the
            // reset branch.
            if (selectedPathList.size > 1 && retryFlag.element) {
                owner.navController.navigate(R.id.action_galleryRetakeIdCardMultiFragment_to_cropFragmentIdCardMulti, bundle)
            }else{
                owner.adapter.selected.clear()
                owner.adapter.notifyDataSetChanged()
                // The flag is reset so that it reflects only the next attempt.
                retryFlag.element = true
                ToastHelper.show(
                    owner.activity,
                    R.string.select_two_pictures_to_proceed, owner.activity, Toast.LENGTH_SHORT
                )
            }

            Handler().postDelayed(DelayedTaskFour(2), 1200.toLong())
        }
    }
}
