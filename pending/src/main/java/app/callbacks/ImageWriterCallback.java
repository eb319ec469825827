/*
 * When a capture session is configured, creates an ImageWriter holding at most one image on that
 * session's input surface and stores it on the owner; a failed configuration does nothing.
 */
package app.callbacks;

import android.hardware.camera2.CameraCaptureSession;
import android.media.ImageWriter;
import android.view.Surface;

public final class ImageWriterCallback extends CameraCaptureSession.StateCallback {

    public final CameraSessionOwner owner;

    public ImageWriterCallback(CameraSessionOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onConfigured(CameraCaptureSession cameraCaptureSession) {
        Surface inputSurface = cameraCaptureSession.getInputSurface();
        // getInputSurface is null for a session without a reprocessing input, and in that case the
        // owner's writer is left unchanged.
        if (inputSurface != null) {
            owner.imageWriter = ImageWriter.newInstance(inputSurface, 1);
        }
    }

    @Override
    public final void onConfigureFailed(CameraCaptureSession cameraCaptureSession) {
    }
}
