package sqlite

import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import java.io.Closeable

/**
 * Closeable, so an open database can be released with Kotlin's use block.
 */
interface SupportSQLiteDatabase : Closeable {
    /**
     * Begins a transaction.
     */
    fun beginTransaction()

    /**
     * Runs the given query on the database.
     *
     * @param query The SQL query to execute.
     * @return Cursor The cursor which has the results of the Query.
     */
    fun query(query: SqlStatement?): Cursor?

    /**
     * Runs the given query on the database.
     *
     * @param query              The SQL query to execute.
     * @param cancellationSignal A signal to cancel the operation in progress, or null if none.
     * @return Cursor The cursor which has the results of the Query.
     */
    fun query(
        query: SqlStatement?,
        cancellationSignal: CancellationSignal?,
    ): Cursor?


    fun compileStatement(sql: String?): SQLiteStatement?

    @Throws(SQLException::class)
    fun execSQL(sql: String?)

    /**
     * Ends the transaction started by beginTransaction or beginTransactionNonExclusive; call
     * setTransactionSuccessful first to keep its changes.
     */
    fun endTransaction()

    /**
     * Marks the current transaction as successful.
     */
    fun setTransactionSuccessful()

    fun beginTransactionNonExclusive()

    /** Whether there is an active transaction.  */
    fun inTransaction(): Boolean

    /**
     * Returns true if Write-Ahead Logging (WAL) has been enabled for this database.
     *
     * @return True if WAL is enabled.
     */
    fun isWriteAheadLoggingEnabled(): Boolean

    /**
     * Check before issuing statements; a closed database cannot run them.
     */
    val isOpen: Boolean
}
