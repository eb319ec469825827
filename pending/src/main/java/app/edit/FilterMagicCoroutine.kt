package app.edit

import com.selnomex.docscan.ui.edit.EditPictureFragment
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun filterMagic(fragment: EditPictureFragment) {
    fragment.currentBitmap = EditPictureFragment.applyFilter(fragment, fragment.originalBitmap, "filterMagic")
    // Filtering runs on the caller's dispatcher; only the view updates and the edit flag move to
    // Main.
    withContext(Dispatchers.Main){

        fragment.binding?.loadingView?.visibility = View.GONE
        fragment.binding?.imageView?.setImageBitmap(fragment.currentBitmap)
        fragment.hasEdits = true
    }

}
