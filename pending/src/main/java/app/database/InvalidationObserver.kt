/*
 * Reacts to invalidation of the watched tables by running the notifier's invalidation runnable on
 * the main thread, either directly or by posting it there.
 */
package app.database

import executor.TaskExecutor

class InvalidationObserver(tableNames: Array<String>, val notifier: InvalidationNotifier<Any>) :
    InvalidationTracker.Observer(tableNames) {

    override fun onInvalidated(tables: Set<String>) {
        TaskExecutor.getInstance().apply {
            notifier.invalidationRunnable.apply {
                // Runs inline when already on the main thread, so no extra post delays it.
                if (isMainThread()) {
                    run()
                } else {
                    postToMainThread(this)
                }
            }
        }

    }
}
