/*
 * Deletes the temporary ID-card capture files for the current capture mode, then writes either the
 * filtered or the original bitmap as a full-quality JPEG to the cropped image file. On the main
 * thread it observes the documents list. It updates every document whose path equals the document
 * directory, or inserts a new document if none matches. That database work is launched on the IO
 * dispatcher in the view's lifecycle scope. AddImageToDirectoryCoroutine wraps the function as a
 * suspend lambda so a scope can launch it.
 */
package app.edit

import android.graphics.Bitmap
import android.util.Log
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import id.zelory.compressor.saveBitmap
import com.selnomex.docscan.models.Document
import com.selnomex.docscan.ui.edit.EditFragment
import java.io.File
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun EditFragment.addImageToDirectoryUpdateDatabase() {
    // Multi-side ID captures leave two temporary files and single-side captures leave one; other
    // modes delete nothing.
    if (captureMode == "IDCARDMULTI") {
        firstDeletePath?.let { File(it).delete() }
        secondDeletePath?.let { File(it).delete() }
    }
    if (captureMode == "IDCARDSINGLE") {
        firstDeletePath?.let { File(it).delete() }
    }
    // Only an applied filter makes currentBitmap the saved image; a null bitmap skips the save,
    // and the file reference is dereferenced only when a bitmap exists.
    if (this.filterApplied) {
        currentBitmap?.let { saveBitmap(it, this.croppedImageFile!!, Bitmap.CompressFormat.JPEG, 100) }
    } else {
        originalBitmap?.let { saveBitmap(it, this.croppedImageFile!!, Bitmap.CompressFormat.JPEG, 100) }
    }
    withContext(Dispatchers.Main) {
        this@addImageToDirectoryUpdateDatabase.mainViewModel.documentName = ""
        try {
            // The observer is bound to the activity's lifecycle, so it runs again on every later
            // list change until addNewDocument removes it.
            this@addImageToDirectoryUpdateDatabase.editViewModel.documents.observe(
                this@addImageToDirectoryUpdateDatabase.requireActivity(),
                Observer<List<Document>> { allDocument ->
                    var itemFound = false
                    for (document in allDocument) {
                        // Each matching document launches its own update, so duplicate paths start
                        // several updates.
                        if (document.path == documentDirectory) {
                            itemFound = true
                            try {
                                viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                    DocumentDirectoryUpdate(document, this@addImageToDirectoryUpdateDatabase)
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }
                    }
                    // A new document is inserted only when no path matched during this pass over
                    // the list.
                    if (!itemFound) {
                        Log.d(logTag, "addNewDocument: ${documentDirectory}")
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                            addNewDocument()
                        }
                    }
                })
        } catch (e1: NullPointerException) {
            e1.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * The block that EditFragment's save click (DispatchClickListener) launches in the view's scope.
 * The completion argument is not used.
 */
class AddImageToDirectoryCoroutine(
    private val fragment: EditFragment,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.addImageToDirectoryUpdateDatabase()
    }
}
