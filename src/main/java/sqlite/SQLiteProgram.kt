package sqlite

import java.io.Closeable

/**
 * A compiled SQLite program whose parameters can be bound.
 */
interface SQLiteProgram : Closeable {
    /**
     * Bind a NULL value to this statement.
     *
     * @param index The index of the parameter to bind null to
     */
    fun bindNull(index: Int)

    /**
     * Bind a double value to this statement.
     *
     * @param value The value to bind
     * @param index The index of the parameter to bind
     */
    fun bindDouble(value: Double, index: Int)

    /**
     * Bind a byte array value to this statement.
     *
     * @param index The index of the parameter to bind
     * @param value The value to bind
     */
    fun bindBlob(index: Int, value: ByteArray?)

    /**
     * Bind a long value to this statement.
     *
     * @param index The index of the parameter to bind
     * @param value The value to bind
     */
    fun bindLong(index: Int, value: Long)

    /**
     * Bind a String value to this statement.
     *
     * @param index The index of the parameter to bind
     * @param value The value to bind
     */
    fun bindString(index: Int, value: String?)
}
