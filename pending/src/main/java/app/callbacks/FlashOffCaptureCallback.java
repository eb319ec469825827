/*
 * Runs after a capture completes and, while holding the shared session state's lock, submits one
 * follow-up request that FlashOffRequest.create builds from the session config's repeating config.
 * If the session has no config at that moment, nothing is submitted.
 */
package app.callbacks;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import java.util.Collections;

import app.billing2.FlashOffRequest;
import app.camera.CaptureConfig;
import app.camera.SessionConfig;
import app.core.Logger;

public final class FlashOffCaptureCallback extends CameraCaptureSession.CaptureCallback {
    public final CaptureSessionState captureSession;
    public FlashOffCaptureCallback(CaptureSessionState captureSession) {
        this.captureSession = captureSession;
    }
    @Override
    public final void onCaptureCompleted(final CameraCaptureSession session, final CaptureRequest request, final TotalCaptureResult result) {
        // The lock is the session state's own, so reading sessionConfig and issuing the request
        // happen as one step relative to other code that takes that lock.
        synchronized (this.captureSession.lock){
            SessionConfig sessionConfig = this.captureSession.sessionConfig;
            // A null config means there is no repeating config to base the request on, so the
            // callback just returns.
            if (sessionConfig == null) {
                    return;
            }

            CaptureConfig pendingSingleRepeatingConfig = sessionConfig.repeatingConfig;
            Logger.debug("CaptureSession", "Submit FLASH_MODE_OFF request");
            CaptureSessionState c = this.captureSession;
            c.flashOffHelper.getClass();
            c.issueRequests(Collections.singletonList(FlashOffRequest.create(pendingSingleRepeatingConfig)));
        }
    }
}
