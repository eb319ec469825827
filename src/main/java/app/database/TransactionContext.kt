package app.database

import kotlin.coroutines.CoroutineContext

/**
 * A marker [CoroutineContext.Element] keyed by its companion [Key].
 */
internal class TransactionContext : CoroutineContext.Element {

    /**
     * The companion is the key, so context[TransactionContext] finds this element.
     */
    override val key: CoroutineContext.Key<*>
        get() = Key

    companion object Key : CoroutineContext.Key<TransactionContext>

}
