// Stand-in for CameraX (androidx.camera), which no registry here serves; a camera is a device.
// The preview use case: it keeps the surface provider it is given and sends it no frames.
package androidx.camera.core;

public final class Preview extends UseCase {
    private SurfaceProvider surfaceProvider;

    Preview() {
    }

    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    /** Where preview frames would go (PreviewView.getSurfaceProvider()); the stand-in sends none. */
    public interface SurfaceProvider {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
