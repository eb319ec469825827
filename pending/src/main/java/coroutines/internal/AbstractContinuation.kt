/*
 * Supplies a continuation's coroutine context and caches the form wrapped by the interceptor.
 * intercepted() asks the context's ContinuationInterceptor once and stores the result.
 * releaseIntercepted() hands a real wrapper back to that same interceptor, then fills the slot
 * with CompletedContinuation, so later intercepted() calls return that marker.
 */
package coroutines.internal

import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext

abstract class AbstractContinuation(
    completion: Continuation<Any?>?,
    _context: CoroutineContext?,
) : BaseContinuation(completion) {
    constructor(completion: Continuation<Any?>?) : this(completion, completion?.context)

    private val _context: CoroutineContext? = _context

    /**
     * Throws when the context is null, as with the one-argument constructor given a null
     * completion.
     */
    override val context: CoroutineContext get() = _context!!
    @Transient
    private var intercepted: Continuation<Any?>? = null

    fun intercepted(): Continuation<Any?> =
        intercepted
            ?: (context[ContinuationInterceptor]?.interceptContinuation(this) ?: this)
                .also { intercepted = it }

    public override fun releaseIntercepted() {
        val intercepted = intercepted
        if (intercepted != null && intercepted !== this) {
            context[ContinuationInterceptor]!!.releaseInterceptedContinuation(intercepted)
        }
        this.intercepted = CompletedContinuation
    }
}
