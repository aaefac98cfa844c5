package filters;

import java.time.Instant;

/** The records that start in [start, end). */
public final class TimeWindow {
    public final Instant start, end;

    public TimeWindow(Instant start, Instant end) {
        this.start = start;
        this.end = end;
    }
}
