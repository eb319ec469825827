/*
 * Pooled, reusable holder for a SQL string and its bound arguments, later replayed onto a real
 * program through bindTo. obtain takes a pooled instance of sufficient capacity or builds one. The
 * bind methods record each argument's type and value by parameter index, and release returns the
 * query to a shared pool keyed by capacity. All pool access is synchronized on the pool map.
 */
package app.database

import java.util.TreeMap
import sqlite.SQLiteProgram
import sqlite.SqlStatement

class SqliteQuery(val capacity: Int) : SqlStatement, SQLiteProgram {

    @JvmField
    @Volatile
    var sql: String? = null
    var argCount: Int = 0

    /**
     * Arrays have capacity + 1 slots because parameter indices start at 1, matching the
     * 1..argCount loop in bindTo; slot 0 is unused.
     */
    val types = IntArray(capacity + 1)
    val doubles = DoubleArray(capacity + 1)
    val longs = LongArray(capacity + 1)
    val strings = arrayOfNulls<String>(capacity + 1)
    val blobs = arrayOfNulls<ByteArray>(capacity + 1)

    override fun bindTo(program: SQLiteProgram) {
        for (i in 1..argCount) {
            // The type tag chooses which array holds the value; a null stored through bindBlob
            // makes requireNotNull throw IllegalArgumentException here.
            when (types[i]) {
                SQLITE_NULL -> program.bindNull(i)
                SQLITE_INTEGER -> program.bindLong(i, longs[i])
                SQLITE_FLOAT -> program.bindDouble(doubles[i], i)
                SQLITE_TEXT -> program.bindString(i, requireNotNull(strings[i]))
                SQLITE_BLOB -> program.bindBlob(i, requireNotNull(blobs[i]))
            }
        }
    }

    override fun getSql(): String {
        // Throws IllegalStateException if sql was never set; both paths of obtain set it.
        return checkNotNull(sql)
    }

    override fun bindString(index: Int, value: String) {
        types[index] = SQLITE_TEXT
        strings[index] = value
    }

    override fun bindDouble(value: Double, index: Int) {
        types[index] = SQLITE_FLOAT
        doubles[index] = value
    }

    override fun bindNull(index: Int) {
        types[index] = SQLITE_NULL
    }

    override fun bindLong(index: Int, value: Long) {
        types[index] = SQLITE_INTEGER
        longs[index] = value
    }

    override fun bindBlob(index: Int, value: ByteArray?) {
        types[index] = SQLITE_BLOB
        blobs[index] = value
    }

    // Returns this query to the pool; an oversized pool drops its largest entries.
    fun release() {
        synchronized(queryPool) {
            // Keyed by capacity, so a second released query of the same capacity replaces the
            // first.
            queryPool[capacity] = this
            // Trimming starts above 15 entries and cuts back to 10: at 16 entries, 6 are removed,
            // starting from the largest capacities.
            if (queryPool.size > POOL_SIZE_MAX_BOUND) {
                var amountToRemove = queryPool.size - POOL_SIZE_LIMIT
                val iterator: MutableIterator<Int> = queryPool.descendingKeySet().iterator()
                while (amountToRemove > 0) {
                    iterator.next()
                    iterator.remove()
                    amountToRemove--
                }
            }
        }
    }

    /**
     * Nothing is freed here; reuse goes through release instead.
     */
    override fun close() {}


    companion object {
        private const val POOL_SIZE_LIMIT = 10
        private const val POOL_SIZE_MAX_BOUND = 15

        private const val SQLITE_NULL = 1
        private const val SQLITE_INTEGER = 2
        private const val SQLITE_FLOAT = 3
        private const val SQLITE_TEXT = 4
        private const val SQLITE_BLOB = 5

        @JvmField
        val queryPool = TreeMap<Int, SqliteQuery>()

        @JvmStatic
        fun obtain(argCount: Int, sql: String): SqliteQuery {
            var query: SqliteQuery
            synchronized(queryPool) {

                // ceilingEntry picks the smallest pooled capacity of at least argCount: with keys
                // 3 and 8, argCount 5 takes the query of capacity 8 and removes it from the pool.
                val entry = queryPool.ceilingEntry(argCount)
                if (entry != null) {
                    queryPool.remove(entry.key)
                    query = entry.value
                    query.sql = sql
                    query.argCount = argCount
                    return query
                }
            }
            // Built outside the lock when no pooled query is large enough; its capacity then
            // equals argCount exactly.
            query = SqliteQuery(argCount)
            query.sql = sql
            query.argCount = argCount
            return query
        }
    }


}
