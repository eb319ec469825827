package sqlite

/**
 * A pre-compiled statement that can be reused.
 */
interface SQLiteStatement : SQLiteProgram {
    /**
     * Execute this SQL statement and return the ID of the row inserted due to this call.
     *
     * @return the row ID of the inserted row.
     */
    fun executeInsert(): Long

    /**
     * Execute this SQL statement, if it is not a query.
     */
    fun executeUpdateDelete(): Int
}
