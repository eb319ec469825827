/*
 * Room entity for one scanned document; being Serializable lets it travel in an Intent or Bundle.
 */
package com.selnomex.docscan.models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "document_table")
data class Document(
    @PrimaryKey(autoGenerate = true)
    val id: Int,

    val name: String,

    val thumbnail: String,

    val path: String,

    val pdfPath: String,

    val pageCount: Int

) : Serializable
