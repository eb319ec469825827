/*
 * Starts collection of the store's data for one subscriber: it asks the actor to load when no data
 * is cached yet, then hides the stale starting state and passes the rest through MappingCollector.
 */
package app.datastore

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.dropWhile

internal class DataFlowCollector<T : Any>(
    private val store: SingleProcessDataStore<T>,
) {
    suspend fun collect(collector: FlowCollector<T>) {
        val initial = store.data.value

        // With no Data cached, the actor is sent the starting state so it reads the file, which
        // produces a newer state.
        if (initial !is Data) {
            store.actor.offer(StateValue(initial))
        }

        val check = ActiveValueCheck(initial)
        // dropWhile stops at the first state that is not the captured instance; every later state
        // passes, even if it repeats.
        store.data
            .dropWhile { state -> check.isActive(state) }
            .collect(MappingCollector(collector))
    }
}
