/*
 * Exposes a coroutine Job as a Guava ListenableFuture by forwarding every future call to
 * completer. A CompletionHandler settles completer once the job finishes.
 */
package future

import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.Job
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit

internal class FutureBridge<R>(
    private val source: Job
) : ListenableFuture<R> {

    internal val completer = u3.c_2<R>()

    /**
     * Registered at construction, so if the job has already finished when the bridge is built, the
     * handler still runs immediately.
     */
    init {
        source.invokeOnCompletion(
            CompletionHandler(this)
        )
    }

    override fun isCancelled(): Boolean {
        return completer.a is u3.a_2.b_2
    }

    override fun cancel(mayInterruptIfRunning: Boolean): Boolean {
        return completer.cancel(mayInterruptIfRunning)
    }

    override fun addListener(runnable: Runnable, executor: Executor) {
        completer.g(runnable, executor)
    }

    override fun get(): R {
        return completer.get()
    }

    override fun get(timeout: Long, unit: TimeUnit): R {
        return completer.get(timeout, unit)
    }

    override fun isDone(): Boolean {
        return completer.isDone
    }
}
