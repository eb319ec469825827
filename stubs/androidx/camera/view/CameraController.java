// Stand-in for CameraX (androidx.camera), which no registry here serves; a camera is a device.
// A controller's camera: its info and control are null until it is bound (LifecycleCameraController).
package androidx.camera.view;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;

public abstract class CameraController {
    Camera camera;

    CameraController(Context context) {
    }

    public CameraInfo getCameraInfo() {
        return camera == null ? null : camera.getCameraInfo();
    }

    public CameraControl getCameraControl() {
        return camera == null ? null : camera.getCameraControl();
    }
}
