/*
 * Completion handler that copies a Deferred's outcome into a CallbackToFutureAdapter completer.
 */
package deferred.futures

import androidx.concurrent.futures.CallbackToFutureAdapter
import kotlinx.coroutines.Deferred
import java.util.concurrent.CancellationException

class DeferredFutureCallback(val completer: CallbackToFutureAdapter.Completer<Any?>,
                             val deferred: Deferred<Any?>): Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        if (e != null) {
            // Cancellation yields a cancelled future, not a failed one.
            if (e is CancellationException) {
                completer.setCancelled()
            } else {
                completer.setException(e)
            }
            return
        }
        // A null cause means normal completion, so the result is read with getCompleted.
        completer.set(deferred.getCompleted())
    }
}
