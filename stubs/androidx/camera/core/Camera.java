// Stand-in for CameraX (androidx.camera), which no registry here serves; a camera is a device.
// A bound camera: its control (torch) and its info (flash unit, torch state).
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
