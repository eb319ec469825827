package app.edit

import com.selnomex.docscan.ui.edit.EditPictureFragment
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun filterPerfect(fragment: EditPictureFragment) {
    // Reads originalBitmap, not currentBitmap, so choosing a filter replaces the previous one
    // rather than stacking.
    fragment.currentBitmap = EditPictureFragment.applyFilter(fragment, fragment.originalBitmap, "filterAuto")
    withContext(Dispatchers.Main) {
        fragment.binding?.imageView?.setImageBitmap(fragment.currentBitmap)
        fragment.hasEdits = true
        fragment.binding?.loadingView?.visibility = View.GONE
    }
}
