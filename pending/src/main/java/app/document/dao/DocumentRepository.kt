package app.document.dao

import app.database.DatabaseScope
import com.selnomex.docscan.models.Document

/**
 * Load, save and delete all suspend, so callers must run them inside a coroutine.
 */
interface DocumentRepository {
    suspend fun loadDocument(document: Document)

    suspend fun saveDocument(document: Document)

    suspend fun deleteDocument(document: Document)

    fun getScope(): DatabaseScope

}
