/*
 * Claims the store's file for one active store per process, failing fast when another store
 * already holds the same path.
 */
package app.datastore

import java.io.File

internal class FileLockSupplier<T : Any>(
    private val store: SingleProcessDataStore<T>,
) {
    /**
     * Returns the produced file after recording its absolute path in the shared set; a second
     * claim on a path already in the set throws IllegalStateException.
     */
    fun get(): File {
        // The producer runs outside the lock; only the check and the insert are done under it.
        val file = store.fileProducer()

        // Check and add happen in one synchronized block so two stores cannot both pass the check
        // for the same path.
        synchronized(SingleProcessDataStore.LOCK) {
            val path = file.absolutePath
            check(!SingleProcessDataStore.activeFiles.contains(path)) {
                "There are multiple DataStores active for the same file: $file. You should " +
                    "either maintain your DataStore as a singleton or confirm that there is no " +
                    "two DataStore's active on the same file (by confirming that the scope is " +
                    "cancelled)."
            }
            SingleProcessDataStore.activeFiles.add(path)
        }

        return file
    }
}
