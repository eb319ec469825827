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
 * Insert, save and delete block, so callers must run them off the main thread (Room 2.6's processor
 * reads no Kotlin 2.1 metadata, which its suspend support needs).
 */
@Dao
interface DocumentRepository {
    @Delete
    fun deleteDocument(document: Document)

    @Update
    fun saveDocument(document: Document)

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertDocument(document: Document)

    @Query("SELECT * FROM document_table")
    fun getScope(): LiveData<List<Document>>

}
