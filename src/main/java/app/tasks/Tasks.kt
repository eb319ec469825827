/*
 * Lets a coroutine suspend on a Play services Task until it finishes. It then returns the result,
 * rethrows the failure, or ends with cancellation.
 */
package app.tasks

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.CancellationException
import java.util.concurrent.Executor
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

suspend fun <T> Task<T>.await(): T {
    // Fast path
    if (isComplete) {
        val e = exception
        return if (e == null) {
            // A cancelled task carries no exception, so cancellation is checked only inside the
            // null branch.
            if (isCanceled) throw CancellationException("Task $this was cancelled normally.")
            else result
        } else {
            throw e
        }
    }

    return suspendCancellableCoroutine { cont ->
        // The listener runs on the thread that completes the task
        addOnCompleteListener(Executor { it.run() }) {
            val e = exception
            if (e == null) {
                // cont.cancel() cancels the awaiting coroutine, so the caller sees a
                // CancellationException, matching the fast path.
                if (isCanceled) cont.cancel() else cont.resume(result)
            } else {
                cont.resumeWithException(e)
            }
        }
    }
}
