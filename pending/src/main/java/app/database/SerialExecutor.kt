/*
 * Serializes work: each submitted command is wrapped and queued, and only one wrapped task is
 * handed to the backing executor at a time, with the next one started through drainNext. The queue
 * and the active slot are both guarded by lock.
 */
package app.database

import app.callbacks.TabTickRunnableB
import java.util.ArrayDeque
import java.util.concurrent.Executor

// Queues submitted tasks and hands them to [executor] in order.
class SerialExecutor(val executor: Executor) : Executor {
    val tasks: ArrayDeque<Runnable>
    /**
     * Null means nothing is running, which lets the next execute start draining.
     */
    var active: Runnable? = null
    val lock = Any()

    init {
        tasks = ArrayDeque()
    }

    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(TabTickRunnableB(command, 5, this))
            if (active == null) {
                drainNext()
            }
        }
    }

    fun drainNext() {
        synchronized(lock) {
            // An empty queue leaves active null, returning the executor to idle.
            active = tasks.poll()
            if (active != null) {
                executor.execute(active)
            }
        }
    }

}
