package cameraimpl;

import android.util.Range;
import android.util.Size;
import java.util.*;

/** A surface of an already attached use case: its spec in a combination and its stream spec. */
public class AttachedSurface {
    public final SurfaceSpec surfaceSpec;
    public final StreamSpecification spec;

    public AttachedSurface(SurfaceSpec surfaceSpec, int format, Size resolution, long rangeProfile, List<Integer> captureTypes,
            Map<String, Object> options, int priority, Range<?> frameRange, boolean strictFrameRate) {
        this.surfaceSpec = surfaceSpec;
        spec = new StreamSpecification(resolution, rangeProfile, options);
    }
}
