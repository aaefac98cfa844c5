package processing;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.view.Surface;
import executors.HandlerExecutor;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

/** A processor whose renderer works on a GL thread of its own; the state below is used on that thread. */
public abstract class SurfaceProcessor<R extends GlRenderer> implements SurfaceTexture.OnFrameAvailableListener {
    public final AtomicBoolean released = new AtomicBoolean();
    public final Queue<SnapshotRequest> pendingSnapshots = new ArrayDeque<>();
    public final Map<SurfaceOutput, Surface> outputSurfaces = new HashMap<>();
    public int inputSurfaceCount;
    public final Handler glHandler;
    public final HandlerExecutor glExecutor;
    public final R renderer;

    /** Starts the GL thread and initializes the renderer there. */
    protected SurfaceProcessor(R renderer) {
        HandlerThread glThread = new HandlerThread("GL Thread");
        glThread.start();
        glHandler = new Handler(glThread.getLooper());
        glExecutor = new HandlerExecutor(glHandler);
        this.renderer = renderer;
        glExecutor.execute(renderer::init);
    }

    /** Runs task on the GL thread, or onReleased there instead if the processor is released by then. */
    public void runOnGlThread(Runnable task, Runnable onReleased) {
        glExecutor.execute(() -> (released.get() ? onReleased : task).run());
    }

    /** Drawing the frame is the renderer's part; the stand-in draws none. */
    @Override
    public void onFrameAvailable(SurfaceTexture texture) {
    }
}
