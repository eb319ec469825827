/*
 * Bridges an OutcomeReceiver to a coroutine Continuation. The receiver is itself an AtomicBoolean
 * flag, flipped by compareAndSet on the first result or error. Any later outcome is ignored
 * instead of resuming the continuation twice, which Kotlin forbids. toString reports whether an
 * outcome has arrived.
 */
package app.bundles

import android.os.Build
import android.os.OutcomeReceiver
import androidx.annotation.RequiresApi
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@RequiresApi(Build.VERSION_CODES.S)
class ContinuationOutcomeReceiver<R, E : Throwable>(
    private val continuation: Continuation<R>
) : AtomicBoolean(false), OutcomeReceiver<R, E> {

    // Only the first outcome resumes the continuation
    override fun onResult(result: R) {
        if (compareAndSet(false, true)) {
            continuation.resume(result)
        }
    }

    override fun onError(error: E) {
        if (compareAndSet(false, true)) {
            continuation.resumeWithException(error)
        }
    }

    override fun toString(): String {
        return "ContinuationOutcomeReceiver(outcomeReceived = ${get()})"
    }
}
