/*
 * Every member goes through one DAO taken from the database singleton. The four list properties
 * return the same LiveData object, and the write aliases forward to insertDocument or
 * updateDocument.
 */
package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.selnomex.docscan.database.DocumentDatabase
import com.selnomex.docscan.models.Document
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The stored documents of document_table. Writes run on the IO dispatcher in viewModelScope; the
 * list LiveData gets the new rows from Room after each write.
 */
class DocumentViewModel(application: Application) : AndroidViewModel(application) {

    private val dao = DocumentDatabase.getDatabase(application).documentDao()

    val documents: LiveData<List<Document>> = dao.getScope()
    val allDocuments get() = documents
    val documentLiveData get() = documents
    val filterLiveData get() = documents

    /**
     * Returns the launched Job, so a caller can wait for the insert while the call itself returns
     * at once.
     */
    fun insertDocument(document: Document) = viewModelScope.launch(Dispatchers.IO) {
        dao.insertDocument(document)
    }

    fun addDocument(document: Document) = insertDocument(document)

    fun updateDocument(document: Document) = viewModelScope.launch(Dispatchers.IO) {
        dao.saveDocument(document)
    }

    fun saveDocument(document: Document) = updateDocument(document)

    fun update(document: Document) = updateDocument(document)

    /**
     * Nothing is launched here: it runs in whatever scope and dispatcher the caller supplies,
     * unlike the writes above.
     */
    suspend fun deleteDocument(document: Document) {
        dao.deleteDocument(document)
    }
}
