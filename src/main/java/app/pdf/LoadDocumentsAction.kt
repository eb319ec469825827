/*
 * Loads the fragment's document from a list of documents and rebuilds its image lists from the
 * files in the document's folder.
 */
package app.pdf

import android.widget.Toast
import app.camera.ToastHelper
import app.ui.listeners.FilePathComparator
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.docscanner.clearscan.documentscanner.R
import com.selnomex.docscan.models.Document
import com.selnomex.docscan.models.Images
import com.selnomex.docscan.ui.pdf.PdfFragment
import java.io.File

class LoadDocumentsAction(
    private val fragment: PdfFragment,
) : (List<Document>) -> Unit {
    override fun invoke(documents: List<Document>) {
        // Each document whose path equals the fragment's path is applied; with several matches,
        // the last one's state remains.
        for (document1 in documents) {
            if (document1.path == fragment.path) {
                fragment.document = document1
                fragment.documentPath = document1.path
                fragment.documentFile = File(fragment.documentPath.toString())
                val document = fragment.document

                if (document == null) {
                    ToastHelper.show(
                        fragment.activity,
                        R.string.no_document_found_in_memory,
                        fragment.activity,
                        Toast.LENGTH_SHORT,
                    )
                } else {
                    fragment.binding?.controller?.titleText?.text = document.name
                    fragment.images.clear()
                    fragment.savedImages.clear()
                    val documentFile = fragment.documentFile
                    // A missing folder leaves both lists empty apart from the extra entries added
                    // below.
                    if (documentFile != null && documentFile.exists()) {
                        // listFiles() returns null when the path cannot be listed, and !! then
                        // throws NullPointerException.
                        val listFiles = documentFile.listFiles()!!
                        // Files are sorted first, so page numbers follow FilePathComparator's
                        // order.
                        val listOfFiles = listFiles.sortedWith(FilePathComparator())
                        var num = 1
                        for (file in listOfFiles) {
                            // Only paths containing ".jpg" become pages, numbered from 1 in sorted
                            // order; for a.jpg, b.txt, c.jpg the labels are "1" and "2".
                            if (file.toString().contains(".jpg")) {
                                fragment.images.add(Images(num.toString(), file.absolutePath))
                                fragment.savedImages.add(Images(num.toString(), file.absolutePath))
                                num++
                            }
                        }
                    }
                    // The "AD" and "ADD" entries go into images only, so savedImages holds just
                    // the pages.
                    fragment.images.add(Images("AD", ""))
                    // The "ADD" entry is added unless the isPdfNatBannerControl preference is
                    // false, as it defaults to true.
                    if (MyApp.getPrefHelper().getBoolean("isPdfNatBannerControl", true)) {
                        fragment.images.add(Images("ADD", ""))
                    }
                    fragment.imagesAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}
