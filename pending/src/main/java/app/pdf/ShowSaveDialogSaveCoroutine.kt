package app.pdf

import com.selnomex.docscan.ui.pdf.PdfFragment

/**
 * document must be non-null here, or this throws.
 */
suspend fun PdfFragment.showSaveDialogSaveCoroutine() {
    showSaveDialog(document!!)
}
