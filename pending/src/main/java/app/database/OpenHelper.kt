/*
 * Implements the open-helper contract with a one-time database check before the first
 * writable-database request. The remaining members report failure by throwing instead of returning
 * results, and no delegate helper is exposed.
 */
package app.database

import java.io.File
import java.io.IOException
import sqlite.SqlOpenHelper
import sqlite.SupportSQLiteDatabase

class OpenHelper : SqlOpenHelper, OpenHelperCallbacks {

    /**
     * Set only after checkDatabase returns without throwing, so a failed check is repeated on the
     * next call.
     */
    var opened = false
    var delegate: Callback? = null

    override fun getDatabaseName(): String? = throw NullPointerException()

    override fun setWriteAheadLoggingEnabled(enabled: Boolean) {
        throw NullPointerException()
    }

    override fun getWritableDatabase(): SupportSQLiteDatabase {
        // The check runs once per helper; later calls skip straight to the return.
        if (!opened) {
            checkDatabase(true)
            opened = true
        }
        return null!!
    }



    @Synchronized
    override fun close() {
        throw NullPointerException()
    }
    @Throws(IOException::class)
    fun copyFromFile(file: File) {
        throw IllegalStateException("copyFromAssetPath, copyFromFile and copyFromInputStream are all null!")
    }

    /**
     * Throws IllegalStateException when databaseName reads as null.
     */
    fun checkDatabase(writable: Boolean) {
        val isDatabaseExist = (null != databaseName)
        if (!isDatabaseExist) {
            throw IllegalStateException("Required value was null.")
        }
        throw NullPointerException()
    }

    override fun getDelegateOpenHelper(): SqlOpenHelper? {
        return null
    }

}
