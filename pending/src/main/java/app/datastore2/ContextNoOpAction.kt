package app.datastore2

import android.content.Context
import app.datastore.DataMigration
import app.datastore.preferences.Preferences

/**
 * Migration producer that yields no migrations for any context.
 */
internal object ContextNoOpAction : (Context) -> List<DataMigration<Preferences>> {
    /** Ignores the argument and returns an empty list. */
        override fun invoke(value: Context): List<DataMigration<Preferences>> = emptyList()
}
