package app.edit

import com.selnomex.docscan.ui.edit.EditPictureFragment
import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun filterMagic(fragment: EditPictureFragment) {
    val result = EditPictureFragment.applyFilter(fragment, fragment.bitmap, "filterMagic")
    // Filtering runs on the caller's dispatcher; only the result, the view updates and the edit
    // flag move to Main.
    withContext(Dispatchers.Main){

        fragment.croppedImage = result
        fragment.binding?.progressBar?.visibility = View.GONE
        fragment.binding?.ivCroppedImage?.setImageBitmap(fragment.croppedImage)
        fragment.hasEdits = true
    }

}
