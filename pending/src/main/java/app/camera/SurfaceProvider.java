/*
 * Capture stage whose surface future completes immediately with a null surface.
 */
package app.camera;

import android.view.Surface;

import async.AsyncResult;
import futures.Futures;

public final class SurfaceProvider extends CaptureStage {
    @Override // app.camera.CaptureStage
    public final AsyncResult<Surface> getSurfaceFuture() {
        return Futures.immediate(null);
    }
}
