// Stand-in for CameraX (androidx.camera), which no registry here serves; a camera is a device.
// The base of the use cases that ProcessCameraProvider.bindToLifecycle takes.
package androidx.camera.core;

public abstract class UseCase {
    UseCase() {
    }
}
