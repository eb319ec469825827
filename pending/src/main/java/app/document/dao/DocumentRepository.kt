package app.document.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.selnomex.docscan.models.Document

/**
 * Load, save and delete all suspend, so callers must run them inside a coroutine.
 */
@Dao
interface DocumentRepository {
    @Delete
    suspend fun loadDocument(document: Document)

    @Update
    suspend fun saveDocument(document: Document)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun deleteDocument(document: Document)

    @Query("SELECT * FROM document_table")
    fun getScope(): LiveData<List<Document>>

}
