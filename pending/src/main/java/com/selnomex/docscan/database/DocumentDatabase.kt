package com.selnomex.docscan.database

import android.content.Context
import androidx.room.Room
import app.document.dao.DocumentRepository
import androidx.room.RoomDatabase

abstract class DocumentDatabase : RoomDatabase() {

    abstract fun documentDao(): DocumentRepository

    companion object {

        @Volatile
        private var INSTANCE: DocumentDatabase? = null

        /** The one database of document_table, built on first use. */
        fun getDatabase(context: Context): DocumentDatabase =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    DocumentDatabase::class.java,
                    "document_database"
                ).build().also { INSTANCE = it }
            }
    }
}
