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
    public Executor transformationExecutor;
    public Surface surface;
    public Executor releaseExecutor;
    public Consumer onReleased;

    public SurfaceRequest(Size resolution, boolean primary) {
        this.resolution = resolution;
        this.primary = primary;
    }

    public void setTransformationInfoListener(Executor executor, Consumer listener) {
        transformationExecutor = executor;
        transformationListener = listener;
    }

    /** Tells the listener, if any, the new transformation of the surface. */
    public void setTransformationInfo(Object info) {
        Consumer listener = transformationListener;
        if (listener != null) transformationExecutor.execute(() -> listener.accept(info));
    }

    /** onReleased hears on executor when the requester is done with the surface. */
    public void provideSurface(Surface surface, Executor executor, Consumer onReleased) {
        this.surface = surface;
        releaseExecutor = executor;
        this.onReleased = onReleased;
    }

    /** The requester is done with the surface. */
    public void releaseSurface() {
        releaseExecutor.execute(() -> onReleased.accept(surface));
    }
}
