package app.database

import java.util.concurrent.atomic.AtomicBoolean
import sqlite.SQLiteStatement

/**
 * An abstraction to ensure at most 1 [[statement]] instance is used if not already in use.
 * [[statement]] is lazily compiled only if needed.
 */
abstract class SharedStatement (val database: RoomDatabase) {


    val inUse = AtomicBoolean(false)

    /**
     * Compiled on the first read of value. The checks run before the writable database is opened.
     */
    val statement: Lazy<SQLiteStatement> = lazy {
        val sql = getSql()
        database.assertNotMainThread()
        database.assertNotSuspendingTransaction()
        database.getOpenHelper().getWritableDatabase().compileStatement(sql)
    }

    abstract fun getSql(): String

    /**
     * Acquires the statement if it is not already in use. If in use, it will create a new one.
     *
     * @return [[statement]] or a new one
     */
    fun acquire(): SQLiteStatement {

        database.assertNotMainThread()
        // compareAndSet lets a single caller hold the shared statement at a time. Concurrent
        // callers each get a freshly compiled statement that is never shared.
        return if (inUse.compareAndSet(false, true)) {
            statement.value
        } else {
            val sql = getSql()
            database.assertNotMainThread()
            database.assertNotSuspendingTransaction()
            database.getOpenHelper().getWritableDatabase().compileStatement(sql)
        }
    }

    /**
     * Must be called when [[statement]] returned by [[acquire]] is no longer being used.
     *
     * @param statement Must be the value returned by [[acquire]]
     */
    fun release(statement: SQLiteStatement) {
        // Only the shared instance clears inUse, and releasing any other statement changes
        // nothing. Reading value here compiles the shared statement if it has not been compiled
        // yet.
        if (statement === this.statement.value) {
            inUse.set(false)
        }
    }
}
