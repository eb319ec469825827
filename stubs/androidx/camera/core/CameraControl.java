// Stand-in for CameraX (androidx.camera), which no registry here serves; a camera is a device.
// Controls a bound camera; the stand-in records the torch state in the camera's CameraInfo.
package androidx.camera.core;

import com.google.common.util.concurrent.ListenableFuture;

public interface CameraControl {
    /** Turns the torch on or off; the future completes once the state is recorded. */
    ListenableFuture<Void> enableTorch(boolean torch);
}
