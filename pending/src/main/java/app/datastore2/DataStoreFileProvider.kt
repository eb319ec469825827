package app.datastore2

import android.content.Context
import java.io.File

/**
 * Provides the path to the data store preferences file on disk.
 */
class DataStoreFileProvider(
    private val context: Context,
    private val store: PreferencesDataStoreDelegate
) : () -> File {

    /**
     * For name "prefs" this gives <filesDir>/datastore/prefs.preferences_pb in the application's
     * files dir.
     */
    override operator fun invoke(): File =
        File(context.applicationContext.filesDir, "datastore/${store.name}.preferences_pb")
}
