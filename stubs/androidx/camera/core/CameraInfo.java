// Stand-in for CameraX (androidx.camera), which no registry here serves; a camera is a device.
// What a bound camera offers: the stand-in device has a flash unit, so the torch paths run.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    boolean hasFlashUnit();

    /** The torch state that CameraControl.enableTorch recorded: TorchState.ON or TorchState.OFF. */
    LiveData<Integer> getTorchState();
}
