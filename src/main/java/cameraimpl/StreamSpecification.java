package cameraimpl;

import android.util.Range;
import android.util.Size;
import java.util.Map;

public record StreamSpecification(Size resolution, long rangeProfile, Map<String, Object> options) {
    /** No frame rate asked for. */
    public static final Range<Integer> DEFAULT_FRAME_RANGE = new Range<>(0, 0);
}
