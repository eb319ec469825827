/*
 * Defines the Room database that stores Document rows and hands out one shared instance. Callers
 * reach the table only through the object that documentDao returns.
 */
package com.selnomex.docscan.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import app.document.dao.DocumentRepository
import androidx.room.RoomDatabase
import com.selnomex.docscan.models.Document

@Database(entities = [Document::class], version = 1, exportSchema = false)
abstract class DocumentDatabase : RoomDatabase() {

    abstract fun documentDao(): DocumentRepository

    companion object {

        /**
         * Volatile lets a thread see the instance written by another thread without taking the
         * lock.
         */
        @Volatile
        private var INSTANCE: DocumentDatabase? = null

        /** The one database of document_table, built on first use. */
        fun getDatabase(context: Context): DocumentDatabase =
            INSTANCE ?: synchronized(this) {
                // The second check inside the lock stops two threads that both read null from
                // building two databases.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    DocumentDatabase::class.java,
                    "document_database"
                ).build().also { INSTANCE = it }
            }
    }
}
