/*
 * Builds a PDF from the fragment's document and writes it to the given uri, then shows a saved
 * toast on the main thread.
 */
package app.pdf

import android.net.Uri
import app.ui.PdfExporter
import com.selnomex.docscan.ads.MyApp
import com.selnomex.docscan.ui.pdf.PdfFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.coroutines.Continuation

internal class ExportPdfAction(
    private val fragment: PdfFragment,
    private val uri: Uri,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    /**
     * Does nothing when the fragment has no document loaded.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        val document = fragment.document ?: return

        try {
            // A purchased app gets the PDF without a watermark.
            val isPurchased = MyApp.getPrefHelper().isAppPurchased
            val pdfDocument = PdfExporter.buildPdf(
                document = document,
                noWatermark = isPurchased,
                activity = fragment.activity,
            )

            // The inner try makes sure the built PDF is closed whether or not writing succeeds.
            try {
                val stream = fragment.activity.contentResolver.openOutputStream(uri)
                stream.use { pdfDocument.writeTo(it) }

                // The toast step touches views, so it runs on Dispatchers.Main.
                withContext(Dispatchers.Main) {
                    ShowSavedToastAction(fragment, uri).invoke(scope)
                }
            } catch (e: NullPointerException) {
                e.printStackTrace()
            } finally {
                pdfDocument.close()
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }
}
