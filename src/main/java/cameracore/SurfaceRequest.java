package cameracore;

import android.util.Size;
import android.view.Surface;
import function.Consumer;
import java.util.concurrent.Executor;

/** A request for a Surface of the given size. */
public class SurfaceRequest {
    public final Size resolution;
    public final boolean primary;
    public volatile Consumer transformationListener;
    public Surface surface;
    /** Called by the requester once it is done with the surface; runs the given callback on its executor. */
    public Consumer onReleased;

    public SurfaceRequest(Size resolution, boolean primary) {
        this.resolution = resolution;
        this.primary = primary;
    }

    public void setTransformationInfoListener(Executor executor, Consumer listener) {
        transformationListener = listener;
    }

    public void provideSurface(Surface surface, Executor executor, Consumer onReleased) {
        this.surface = surface;
        this.onReleased = result -> executor.execute(() -> onReleased.accept(result));
    }
}
