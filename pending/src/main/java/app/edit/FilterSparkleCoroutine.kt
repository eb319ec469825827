package app.edit

import com.selnomex.docscan.ui.edit.EditPictureFragment
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun filterSparkle(fragment: EditPictureFragment) {
    fragment.currentBitmap = EditPictureFragment.applyFilter(fragment, fragment.originalBitmap, "B&W")
    // Safe calls on binding skip these view updates if binding became null while filtering ran.
    withContext(Dispatchers.Main) {
        fragment.binding?.loadingView?.visibility = View.GONE
        fragment.binding?.imageView?.setImageBitmap(fragment.currentBitmap)
        fragment.hasEdits = true
    }
}
