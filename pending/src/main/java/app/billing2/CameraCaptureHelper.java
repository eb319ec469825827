/*
 * Provides a future that, when the quirk list holds RepeatingRequestQuirk, stays open until the
 * capture callback sees a capture start or an aborted sequence, and otherwise is already complete.
 * The callback settles whatever completer is held in pendingCompleter and then clears it, so each
 * stored completer is settled at most once. A static helper waits on the readiness future of every
 * given CameraResult and then opens a capture session through SessionOpenFunction.
 */
package app.billing2;

import app.async.ResultFuture;
import app.callbacks.CallbackDispatcher;
import app.callbacks.CameraResult;
import app.camera.QuirkList;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import app.executors.ExecutorUtils;
import app.futures.ChainedFuture;
import app.futures.CombinedFuture;
import app.futures.FutureUtils;
import app.quirks.RepeatingRequestQuirk;
import app.session.SessionConfig;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.List;

public final class CameraCaptureHelper {
    public final ResultFuture<Void> precaptureFuture;
    public CallbackToFutureAdapter.Completer<Void> pendingCompleter;
    public final boolean supported;
    public final Object lock = new Object();
    public boolean enabled;
    /**
     * Both callbacks do nothing while pendingCompleter is null.
     */
    public final CameraCaptureSession.CaptureCallback captureCallback = new CameraCaptureSession.CaptureCallback() {
        @Override
        public void onCaptureStarted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, long j, long j2) {
            CallbackToFutureAdapter.Completer<Void> completer;
            completer = CameraCaptureHelper.this.pendingCompleter;
            if (completer != null) {
                completer.set(null);
                // Clearing after set means later capture starts find null, so only the first start
                // after a completer is stored completes it.
                CameraCaptureHelper.this.pendingCompleter = null;
            }
        }

        @Override
        public void onCaptureSequenceAborted(CameraCaptureSession cameraCaptureSession, int i) {
            CallbackToFutureAdapter.Completer<Void> completer;
            completer = CameraCaptureHelper.this.pendingCompleter;
            if (completer != null) {
                // Cancel the pending future and release the completer's references once cancelled
                // References are dropped only if cancel succeeds. A future that has already
                // finished keeps them, but pendingCompleter is cleared either way.
                completer.setCancelled();
                CameraCaptureHelper.this.pendingCompleter = null;
            }
        }
    };

    public interface CaptureSessionMarker {
    }

    public CameraCaptureHelper(QuirkList quirkList) {
        // The assignment inside the condition both records supported and picks the branch, so
        // supported is true exactly when precaptureFuture is built through
        // CallbackToFutureAdapter.
        if (this.supported = quirkList.contains(RepeatingRequestQuirk.class)) {
            this.precaptureFuture = CallbackToFutureAdapter.getFuture(new CallbackAdapter(this, 0));
        } else {
            // Without the quirk there is nothing to wait for, so callers chaining on
            // precaptureFuture continue at once with a null result.
            this.precaptureFuture = FutureUtils.immediate(null);
        }
    }

    public static ChainedFuture createCaptureSessionFuture(CameraDevice cameraDevice, SessionConfig sessionConfig, CallbackDispatcher callbackDispatcher, List list, ArrayList<CameraResult> list2) {
        ArrayList arrayList = new ArrayList<>();
        for (CameraResult cameraResult : list2) {
            arrayList.add(cameraResult.readyFuture());
        }
        // SessionOpenFunction does not run until the combined future over all readiness futures
        // completes, and with the direct executor it runs on the thread that completes it.
        return ChainedFuture.from(new CombinedFuture<>(new ArrayList<>(arrayList), false, ExecutorUtils.directExecutor()))
                .transformAsync(new SessionOpenFunction(callbackDispatcher, cameraDevice, sessionConfig, list), ExecutorUtils.directExecutor());
    }
}
