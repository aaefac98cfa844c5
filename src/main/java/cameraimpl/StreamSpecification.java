package cameraimpl;

import android.util.Range;
import android.util.Size;
import java.util.Map;

public class StreamSpecification {
    /** No frame rate asked for. */
    public static final Range<Integer> DEFAULT_FRAME_RANGE = new Range<>(0, 0);

    public final Size resolution;
    public final long rangeProfile;
    public final Range<?> frameRange;
    public final Map<String, Object> options;

    public StreamSpecification(Size resolution, long rangeProfile, Range<?> frameRange, Map<String, Object> options) {
        this.resolution = resolution;
        this.rangeProfile = rangeProfile;
        this.frameRange = frameRange;
        this.options = options;
    }
}
