package dualprocessing;

import android.graphics.SurfaceTexture;
import processing.SurfaceProcessor;

/** A processor of two inputs, a primary and a secondary. */
public abstract class DualSurfaceProcessor extends SurfaceProcessor<DualGlRenderer> {
    public SurfaceTexture primaryTexture;
    public SurfaceTexture secondaryTexture;

    protected DualSurfaceProcessor() {
        super(new DualGlRenderer());
    }
}
