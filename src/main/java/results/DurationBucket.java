/*
 * One time bucket of an aggregation: its result, start, end and zone offset.
 */
package results;

import java.time.Instant;
import java.time.ZoneOffset;

public final class DurationBucket {
    public final AggregationResult result;
    public final Instant start, end;
    public final ZoneOffset zoneOffset;

    /**
     * The flag argument is accepted but not stored.
     */
    public DurationBucket(AggregationResult result, Instant start, Instant end, ZoneOffset zoneOffset, boolean flag) {
        this.result = result;
        this.start = start;
        this.end = end;
        this.zoneOffset = zoneOffset;
    }
}
