package processing;

import android.view.Surface;
import app.dispatch.DispatchTask;
import function.Consumer;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/** An output Surface a processor draws into. */
public class SurfaceOutput implements ProcessorOutput {
    public final Surface surface;
    public final AtomicReference<Consumer> listener = new AtomicReference<>();
    public volatile Executor executor;
    public final AtomicBoolean closed = new AtomicBoolean();

    public SurfaceOutput(Surface surface) {
        this.surface = surface;
    }

    /** Returns the surface; listener hears its close event on executor. */
    public Surface getSurface(Executor executor, Consumer listener) {
        this.listener.set(listener);
        this.executor = executor;
        return surface;
    }

    /** The first call tells the listener, if one was given, of the close. */
    @Override
    public void close() {
        Executor target = executor;
        if (closed.compareAndSet(false, true) && target != null) target.execute(new DispatchTask(20, this, listener));
    }
}
