package app.datastore2

import android.content.Context
import app.camera.BillingRepository
import app.datastore.DataMigration
import app.datastore.DataStoreImpl
import app.datastore.MigrationInitializer
import app.datastore.handlers.NoOpCorruptionHandler
import app.datastore.handlers.ReplaceFileCorruptionHandler
import app.datastore.preferences.DataStoreWrapper
import app.datastore.preferences.FileStorage
import app.datastore.preferences.Preferences
import kotlinx.coroutines.CoroutineScope
import kotlin.reflect.KProperty

/**
 * Property delegate that creates a single [DataStoreWrapper] of [Preferences]
 * on first access and returns that same instance afterwards.
 *
 * @property [name] The name of the store, from which the file name of the
 *  store is built.
 * @property [serializer] Handler used when the stored data is corrupt; a
 *  [NoOpCorruptionHandler] is used when it is null.
 * @property [produceMigrations] Produces the [DataMigration]s for the store.
 * @property [scope] The [CoroutineScope] in which data store operations are
 *  to be performed.
 */
class PreferencesDataStoreDelegate(
    val name: String,
    private val serializer: ReplaceFileCorruptionHandler<Preferences>?,
    private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
    private val scope: CoroutineScope
) {
    /**
     * Volatile so a store published under the lock is seen by readers on the unlocked fast path.
     */
    @Volatile
    private var cachedStore: DataStoreWrapper? = null
    /**
     * A private lock, so no outside code can synchronize on it and delay creation.
     */
    private val lock = Any()

    /**
     * Returns the cached store, creating it on first access from the
     * application context of [thisRef].
     */
    operator fun getValue(thisRef: Context, property: KProperty<*>): DataStoreWrapper {
        // Double-checked locking: after the first access every call returns here without taking
        // the lock.
        return cachedStore
                ?: synchronized(lock) {
                    // Re-check under the lock, since another thread may have built the store while
                    // this one waited; otherwise a second store would be created for the same
                    // file.
                    if (cachedStore == null) {
                      // The application context is used rather than thisRef, so the cached store
                      // keeps no short-lived context alive.
                      val applicationContext = thisRef.applicationContext
                      cachedStore =
                              DataStoreWrapper(
                                      DataStoreImpl(
                                              storage = FileStorage(
                                                      fileProvider =
                                                      DataStoreFileProvider(
                                                              context = applicationContext,
                                                              store = this
                                                      )
                                              ),
                                              migrations = BillingRepository.singletonList(migrationInitializer = MigrationInitializer(
                                                      migrations = produceMigrations(
                                                              applicationContext
                                                      ),
                                                      null
                                              )),
                                              corruptionHandler = serializer
                                                      ?: NoOpCorruptionHandler(),
                                              scope = scope
                                      )
                                )
                    }
                    // Non-null here: set just above or by an earlier holder of the lock.
                    cachedStore!!
                }
    }
}
