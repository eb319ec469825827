// Stand-in for CameraX (androidx.camera), which no registry here serves; a camera is a device.
// A controller bound to a lifecycle: binding always succeeds with the stand-in device camera.
package androidx.camera.view;

import android.content.Context;

import androidx.camera.core.StandInCamera;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleCameraController extends CameraController {
    public LifecycleCameraController(Context context) {
        super(context);
    }

    public void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        camera = new StandInCamera();
    }
}
