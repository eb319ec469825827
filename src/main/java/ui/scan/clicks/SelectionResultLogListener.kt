/*
 * Reacts to a fragment result the same way as SelectionResultListener, with extra debug logs. One
 * to forty selected documents put the scan screen into multi mode with the count and last
 * thumbnail shown. More than forty triggers background deletion of the selected files, clears the
 * selection, shows a toast and moves from the camera screen to the documents list.
 */
package ui.scan.clicks

import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.camera.ToastHelper
import androidx.navigation.fragment.NavHostFragment
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.ui.scan.ScanFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectionResultLogListener(private val fragment: ScanFragment) :
    Function2<String, Bundle, Unit> {
    override fun invoke(
        requestKey: String,
        result: Bundle
    ) {
        try {
            // The count is logged before branching, and each branch reads selectedCount again, so
            // the logged value and the tested value can differ if the selection changes meanwhile.
            Log.d(fragment.logTag, "setFragmentResultListener: getSelectedListSize ${fragment.documentViewModel.selectedCount()}")
            fragment.imageCount = fragment.documentViewModel.selectedCount()
            // For example, a count of 12 lands here, 41 lands in the deletion branch, and 0
            // reaches the final else, which only logs.
            if (fragment.documentViewModel.selectedCount() in 1..40) {
                Log.d(fragment.logTag, "setFragmentResultListener: getSelectedListSize 40")
                result.getBoolean("your_back")
                Log.d(fragment.logTag, "setFragmentResultListener: getSelectedListSize YOUR_BACK")
                fragment.scanMode = "Multi"
                // The multi option text gets this fixed hex color, while its icon is tinted with
                // floatingColor through a MULTIPLY filter.
                fragment.binding?.multiTxt?.setTextColor(Color.parseColor("#00B2FF"))
                fragment.binding?.multiImage?.setColorFilter(
                    ContextCompat.getColor(fragment.activity, R.color.floatingColor),
                    PorterDuff.Mode.MULTIPLY
                )
               fragment. highlightSelectedOption(fragment.binding?.multiTxt, fragment.binding?.multiImage)
                fragment.resetOptionHighlight(fragment.binding?.multiTxt, fragment.binding?.multiImage)
                fragment.binding?.proceedNext?.visibility = View.VISIBLE
                fragment.binding?.documentBatchHolder?.visibility = View.GONE
                fragment.binding?.lastImageThumbnail?.let {
                    Glide.with(fragment.activity)
                        .load(fragment.documentViewModel.lastSelectedImage()).into(it)
                }
                fragment.binding?.countText?.setText("${fragment.documentViewModel.selectedCount()}")
            } else if (fragment.documentViewModel.selectedCount() > 40) {
                Log.d(fragment.logTag, "setFragmentResultListener: getSelectedListSize 40+")
                // Deletion and clearing run on the IO dispatcher inside lifecycleScope, so the
                // coroutine is cancelled if the fragment's lifecycle is destroyed first; failures
                // here escape the outer try.
                fragment.lifecycleScope.launch(Dispatchers.IO) {
                    // Deletion needs both a non-empty selection and an existing directory, checked
                    // in one condition, while clear runs regardless.
                    if (fragment.documentViewModel.selectedFiles.isNotEmpty() && java.io.File(fragment.documentDirectory.toString()).exists()
                    ) {
                        fragment.documentViewModel.selectedFiles.forEach { filePath ->
                            java.io.File(filePath).delete()
                        }
                    }
                    fragment.documentViewModel.clear()
                    withContext(Dispatchers.Main) {
                        val activity = fragment.activity
                        ToastHelper.show(
                            activity,
                            R.string.can_not_select_more_than_40_items,
                            activity,
                            0
                        )
                        // findNavController throws once the fragment is no longer attached to a
                        // navigation host, so the check is wrapped and any error is only printed.
                        try {
                            if (NavHostFragment.findNavController(fragment).currentDestination?.id == R.id
                                    .cameraFragment
                            ) {
                                // The navigate call happens only while the current destination is
                                // the camera fragment and the fragment is resumed.
                                if (fragment.isResumed) NavHostFragment.findNavController(fragment)
                                    .navigate(R.id.action_cameraFragment_to_allDocumentsFragment, null)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            } else {
                Log.d(fragment.logTag, "setFragmentResultListener: getSelectedListSize else")
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
