/*
 * Unwraps State values for the downstream collector, sending only data values and turning every
 * other state into an exception.
 */
package app.datastore

import kotlinx.coroutines.flow.FlowCollector

internal class MappingCollector<T : Any>(
    private val downstream: FlowCollector<T>,
) : FlowCollector<State<T>> {
    override suspend fun emit(value: State<T>) {
        // Failure and Closed rethrow their stored error, which ends the collection; Bug throws
        // IllegalStateException.
        when (value) {
            is Data -> downstream.emit(value.value)
            is Failure -> throw value.error
            is Closed -> throw value.error
            is Bug -> error("This is a bug in DataStore. Please file a bug at: https://issuetracker.google.com/issues/new?component=907884&template=1466542")
        }
    }
}
