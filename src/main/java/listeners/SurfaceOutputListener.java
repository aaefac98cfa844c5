package listeners;

import android.view.Surface;
import function.Consumer;
import processing.SurfaceOutput;
import processing.SurfaceProcessor;

/** Hears an output's close event on the GL thread and takes the output off its processor. */
public final class SurfaceOutputListener implements Consumer {
    public final int kind;
    public final Object processor;
    public final Object output;

    public SurfaceOutputListener(int kind, Object processor, Object output) {
        this.kind = kind;
        this.processor = processor;
        this.output = output;
    }

    @Override
    public void accept(Object event) {
        switch (kind) {
            case 2: // a GlProcessor's output
            case 3: // a DualProcessor's output
                SurfaceProcessor<?> owner = (SurfaceProcessor<?>) processor;
                SurfaceOutput closed = (SurfaceOutput) output;
                closed.close();
                Surface surface = owner.outputSurfaces.remove(closed);
                if (surface != null) owner.renderer.unregisterOutputSurface(surface);
        }
    }
}
