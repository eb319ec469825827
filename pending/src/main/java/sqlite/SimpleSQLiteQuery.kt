package sqlite

@Suppress("RestrictedApi")
class SimpleSQLiteQuery /**
 * Creates an SQLiteQuery.
 *
 * @param mQuery The query to compile.
 */
    (
    /**
     * The SQL query to compile.
     */
    @JvmField val mQuery: String
) : SqlStatement {

    // Returned as given; any placeholders stay unbound because bindsTo binds nothing.
    override fun getSql(): String {
        return mQuery
    }

    // This query has no arguments to bind.
    override fun bindsTo(program: SQLiteProgram?) {
    }

}
