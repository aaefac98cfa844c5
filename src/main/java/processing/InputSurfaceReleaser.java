/*
 * Release callback for a processor's input surface that clears the surface request's
 * transformation listener before running the base release.
 */
package processing;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import cameracore.SurfaceRequest;

/** As SurfaceReleaseCallback, and stops hearing the request's transformation. */
public final class InputSurfaceReleaser extends bridge.SurfaceReleaseCallback {
    public final SurfaceRequest request;

    public InputSurfaceReleaser(SurfaceProcessor<?> processor, SurfaceRequest request, SurfaceTexture texture, Surface surface) {
        super(processor, texture, surface);
        this.request = request;
    }

    @Override
    public void accept(Object result) {
        // Cleared before super.accept, so the request stops calling the listener before its input
        // surface is released.
        request.transformationListener = null;
        super.accept(result);
    }
}
