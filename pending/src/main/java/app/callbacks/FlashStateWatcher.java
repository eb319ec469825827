/*
 * Resolves the session's pending callback once a completed capture's request has the torch state
 * the session wants.
 */
package app.callbacks;

import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

public final class FlashStateWatcher implements CameraCallbacks.CaptureCallback {
    public final CaptureSession session;

    public FlashStateWatcher(CaptureSession session) {
        this.session = session;
    }

    @Override
    public final boolean onCaptureCompleted(TotalCaptureResult completed) {
        if (session.pendingCallback != null) {
            Integer flashMode = (Integer) completed.getRequest().get(CaptureRequest.FLASH_MODE);
            // A request with no FLASH_MODE counts as torch off.
            boolean on = flashMode != null && flashMode == CaptureRequest.FLASH_MODE_TORCH;
            if (on == session.flashOn) {
                // The callback is cleared right after being set, so later matching results do
                // nothing.
                session.pendingCallback.set(null);
                session.pendingCallback = null;
            }
        }
        return false;
    }
}
