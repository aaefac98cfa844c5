/*
 * A value type of resolution, range profile and options; two specs are equal when all three fields
 * are equal.
 */
package cameraimpl;

import android.util.Range;
import android.util.Size;
import java.util.Map;
import java.util.Objects;

public final class StreamSpecification {
    /** No frame rate asked for. */
    public static final Range<Integer> DEFAULT_FRAME_RANGE = new Range<>(0, 0);
    public final Size resolution;
    public final long rangeProfile;
    public final Map<String, Object> options;

    public StreamSpecification(Size resolution, long rangeProfile, Map<String, Object> options) {
        this.resolution = resolution;
        this.rangeProfile = rangeProfile;
        this.options = options;
    }

    @Override
    public boolean equals(Object o) {
        // equals is called on the other spec's resolution and options, so a null in either of them
        // throws here.
        return o instanceof StreamSpecification s && s.resolution.equals(resolution) && s.rangeProfile == rangeProfile && s.options.equals(options);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal specs hash alike as map keys
        // or set members.
        return Objects.hash(resolution, rangeProfile, options);
    }
}
