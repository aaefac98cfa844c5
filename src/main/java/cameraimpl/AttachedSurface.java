package cameraimpl;

import android.util.Range;
import android.util.Size;
import java.util.*;

/** A surface of an already attached use case (its format, capture types and priority are not kept). */
public class AttachedSurface {
    public final SurfaceSpec surfaceSpec;
    public final Size resolution;
    public final long rangeProfile;
    public final Map<String, Object> options;
    public final Range<?> frameRange;
    public final boolean strictFrameRate;

    public AttachedSurface(SurfaceSpec surfaceSpec, int format, Size resolution, long rangeProfile, List<Integer> captureTypes,
            Map<String, Object> options, int priority, Range<?> frameRange, boolean strictFrameRate) {
        this.surfaceSpec = surfaceSpec;
        this.resolution = resolution;
        this.rangeProfile = rangeProfile;
        this.options = options;
        this.frameRange = frameRange;
        this.strictFrameRate = strictFrameRate;
    }
}
