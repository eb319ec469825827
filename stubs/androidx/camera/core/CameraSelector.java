// Stand-in for CameraX (androidx.camera), which no registry here serves; a camera is a device.
// Names a camera to bind; the stand-in device has one, the back camera.
package androidx.camera.core;

public final class CameraSelector {
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector();

    private CameraSelector() {
    }
}
