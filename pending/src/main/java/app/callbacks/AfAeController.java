/*
 * Sends single capture requests that fire the autofocus trigger, the auto-exposure precapture
 * trigger, or both, through the shared submitter, but only while the controller is active. The
 * region arrays, trigger state and focus completer sit alongside this as per-controller state, and
 * the regions start as one shared empty array.
 */
package app.callbacks;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.MeteringRectangle;

import java.util.Collections;
import java.util.concurrent.Executor;

import cameracore.CaptureRequestConfig;
import cameracore.MutableOptions;
import cameracore.Options;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import options.RequestOptions;
import threading.CameraExecutor;

public final class AfAeController {

    /**
     * One zero-length array is shared by all three region fields, so none of them starts out null.
     */
    public static final MeteringRectangle[] EMPTY_RECTS = new MeteringRectangle[0];
    public final CaptureSubmitter session;
    public final Executor executor;
    /**
     * Volatile, so a change made on another thread is seen by triggerAfAe; while false, a trigger
     * call returns without submitting anything.
     */
    public volatile boolean active = false;
    public int templateType = 1;
    public MeteringRectangle[] afRegions;
    public MeteringRectangle[] aeRegions;
    public MeteringRectangle[] awbRegions;
    public TriggerState triggerState;
    public CallbackToFutureAdapter.Completer<Void> focusCompleter;

    public AfAeController(CaptureSubmitter session, CameraExecutor executor) {
        this.afRegions = EMPTY_RECTS;
        this.aeRegions = EMPTY_RECTS;
        this.awbRegions = EMPTY_RECTS;
        this.triggerState = null;
        this.focusCompleter = null;
        this.session = session;
        this.executor = executor;
    }

    public final void triggerAfAe(boolean shouldTriggerAf, boolean shouldTriggerAe) {
        if (!active) {
            return;
        }
        CaptureRequestConfig.Builder builder = new CaptureRequestConfig.Builder();
        builder.oneShot = true;
        // Each trigger request uses the current templateType, which starts at 1.
        builder.template = templateType;
        MutableOptions paramsBuilder = MutableOptions.create();
        // The two flags are independent, so both keys can go into one request; with both false, a
        // request with no trigger keys is still submitted.
        if (shouldTriggerAf) {
            paramsBuilder.put(RequestOptions.keyFor(CaptureRequest.CONTROL_AF_TRIGGER), 2);
        }
        if (shouldTriggerAe) {
            paramsBuilder.put(RequestOptions.keyFor(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER), 2);
        }
        builder.addOptions(new RequestOptions(Options.from(paramsBuilder)));
        // The submitter takes a list, so the single request is wrapped in a one-element list.
        session.submitRequests(Collections.singletonList(builder.build()));
    }
}
