/*
 * Continuation base for restricted-suspension coroutines, whose context is always the empty one.
 */
package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

abstract class RestrictedContinuation(
    completion: Continuation<Any?>?
) : BaseContinuation(completion) {
    init {
        // Rejects a completion that carries a non-empty context.
        require(completion == null || completion.context == EmptyCoroutineContext) { "Coroutines with restricted suspension must have EmptyCoroutineContext" }
    }
    public final override val context: CoroutineContext get() = EmptyCoroutineContext
}
