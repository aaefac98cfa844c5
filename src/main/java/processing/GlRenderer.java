// Stand-in for the GL renderer: keeps its state (initialized flag, GL thread, texture names, output surfaces) and makes no GL calls.
package processing;

import android.view.Surface;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class GlRenderer {
    /** Hands out texture names as the GL would. */
    protected static final AtomicInteger NAMES = new AtomicInteger();
    public final AtomicBoolean initialized = new AtomicBoolean();
    public Thread glThread;
    public int textureName;
    public final Set<Surface> outputSurfaces = new HashSet<>();

    /** Initializes on the calling thread, which becomes the GL thread. */
    public void init() {
        glThread = Thread.currentThread();
        textureName = NAMES.incrementAndGet();
        initialized.set(true);
    }

    public void registerOutputSurface(Surface surface) {
        outputSurfaces.add(surface);
    }

    public void unregisterOutputSurface(Surface surface) {
        outputSurfaces.remove(surface);
    }
}
