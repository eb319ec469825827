/*
 * Chains a wait onto a flash step. `apply` ignores its input, enqueues a ResultWaiter on the
 * task's CameraCallbacks, and returns that waiter's future. The waiter uses the shared
 * `checkTimeout` and a new `RetryPolicy(0)`.
 */
package app.callbacks;

import java.util.Set;

import camera.CaptureState;
import pending.PendingFuture;
import transform.AsyncTransform;

public final class FutureMapper implements AsyncTransform {
    public final CapturePipeline.FlashTask source;

    public FutureMapper(CapturePipeline.FlashTask controller) {
        this.source = controller;
    }

    @Override
    public final PendingFuture apply(Object unit) {
        CapturePipeline.FlashTask controller = source;
        Void ignored = (Void) unit;
        long timeout = CapturePipeline.FlashTask.checkTimeout;
        CameraCallbacks callbacks = controller.control;
        RetryPolicy policy = new RetryPolicy(0);
        Set<CaptureState> set = CapturePipeline.trackedStates;
        CapturePipeline.ResultWaiter request = new CapturePipeline.ResultWaiter(timeout, policy);
        // The waiter is enqueued before its future is returned, so the callbacks can complete it
        // even if no caller ever reads the future.
        callbacks.enqueue(request);
        return request.future;
    }
}
