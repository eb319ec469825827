/*
 * Job completion callback that mirrors how the job ended onto the owner's completer.
 */
package future

import java.util.concurrent.CancellationException

internal class CompletionHandler<R>(
    private val owner: FutureBridge<R>
) : (Throwable?) -> Unit {

    override fun invoke(throwable: Throwable?) {
        when (throwable) {
            null -> {
                // Normal completion only checks that the completer has already finished; require
                // throws if it has not.
                require(owner.completer.isDone)
            }
            is CancellationException -> owner.completer.cancel(true)
            else -> owner.completer.j(throwable.cause ?: throwable)
        }
    }
}
