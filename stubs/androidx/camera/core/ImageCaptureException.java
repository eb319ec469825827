// Stand-in for CameraX (androidx.camera), which no registry here serves; a camera is a device.
// The error that ImageCapture.OnImageSavedCallback.onError receives.
package androidx.camera.core;

public class ImageCaptureException extends Exception {
    public ImageCaptureException(String message, Throwable cause) {
        super(message, cause);
    }
}
