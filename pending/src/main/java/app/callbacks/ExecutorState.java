/*
 * Bundles the given executor with a fresh StateQueue and a `started` flag that begins false.
 */
package app.callbacks;

import java.util.concurrent.Executor;

import executors.SerialExecutor;

public final class ExecutorState {
    public boolean started = false;
    public final Executor executor;
    public final StateQueue state = new StateQueue();

    public ExecutorState(CameraCallbacks callbacks, SerialExecutor executor) {
        this.executor = executor;
    }
}
