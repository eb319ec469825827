/*
 * Packs a target, three arguments and an int selector into a Runnable whose run() casts them for
 * the chosen case. Case 0 finishes closing a capture session: it drops the session from the
 * controller's closing set, releases it, closes the capture stage and runs the given runnable once
 * both results settle. Case 1 forwards a capture failure to a wrapped callback. Case 2 and every
 * other kind forward to static library helpers.
 */
package app.callbacks;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import async.PendingResult;
import callbacks.SessionCallbacks;
import app.camera.CaptureStage;
import combine.ListResult;
import executors.ExecutorProvider;

/**
 * Deferred action that runs one of several operations, chosen by {@code kind},
 * on a target and three arguments.
 */
public final class CaptureDispatchTask implements Runnable {

    public final int kind;
    public final Object target;
    public final Object first;
    public final Object second;

    public CaptureDispatchTask(Object target, Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.target = target;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Although declared after the constructor, the field is still assigned there, because field
     * order does not limit constructor assignments.
     */
    public final Object third;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                CaptureController captureController = (CaptureController) target;
                CaptureSessionState captureSessionState = (CaptureSessionState) first;
                CaptureStage captureStage = (CaptureStage) second;
                Runnable runnable = (Runnable) third;
                // Removal happens first, so the session leaves the closing set even if the release
                // or the stage close that follows throws.
                captureController.closingSessions.remove(captureSessionState);
                PendingResult releaseResult = captureController.releaseSession(captureSessionState);
                captureStage.close();
                // The release result comes first and the stage's close result second; the combined
                // result and its listener both use the shared executor.
                List<PendingResult> results = Arrays.asList(releaseResult, captureStage.getCloseResult());
                // Runs the runnable once both the release and the stage close have finished
                new ListResult(new ArrayList(results), false, ExecutorProvider.shared()).addListener(runnable, ExecutorProvider.shared());
                return;
            }
            case 1: {
                SessionCallbacks.CaptureCallbackWrapper callback = (SessionCallbacks.CaptureCallbackWrapper) target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession) first;
                CaptureRequest captureRequest = (CaptureRequest) second;
                CaptureFailure failure = (CaptureFailure) third;
                // Forwards the failure unchanged to the wrapped delegate.
                callback.delegate.onCaptureFailed(cameraCaptureSession, captureRequest, failure);
                return;
            }
            case 2: {
                com.applovin.exoplayer2.h.q_2.a_2.e((com.applovin.exoplayer2.h.q_2.a_2) target,
                        (com.applovin.exoplayer2.h.q_2) first, (com.applovin.exoplayer2.h.j_2) second,
                        (com.applovin.exoplayer2.h.m_2) third);
                return;
            }
            // Kind 3 and any unmatched value, negatives included, reach this branch.
            default: {
                com.applovin.impl.sdk.f.a((com.applovin.impl.sdk.f) target, (com.applovin.impl.sdk.f.a_2) first,
                        (String) second, (String) third);
            }
        }
    }
}
