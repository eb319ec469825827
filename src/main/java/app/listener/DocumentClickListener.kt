package app.listener

import com.selnomex.docscan.models.Document

/**
 * Clicks in the documents list (DocumentAdapter): a document, a document's menu.
 */
interface DocumentClickListener {
    fun onDocumentClick(document: Document)
    fun onDocumentMenuClick(document: Document)
}
