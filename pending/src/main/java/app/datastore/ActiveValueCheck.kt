/*
 * Decides whether a state seen on the data flow is still the one captured when collection began,
 * so it can be skipped.
 */
package app.datastore

internal class ActiveValueCheck<T : Any>(
    private val firstState: State<T>,
) {
    fun isActive(newState: State<T>): Boolean {
        // Data or Closed starting states are never skipped; any other start is skipped only while
        // the very same instance (===) is seen again.
        return when (firstState) {
            is Data, is Closed -> false
            else -> newState === firstState
        }
    }
}
