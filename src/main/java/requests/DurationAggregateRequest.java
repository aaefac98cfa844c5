/*
 * An aggregate request over kinds and a window that also carries the bucket length used to slice
 * the window.
 */
package requests;

import filters.TimeWindow;
import java.time.Duration;
import java.util.List;
import kinds.RecordKind;

/** Sums per bucket of the given length. */
public final class DurationAggregateRequest extends AggregateRequest {
    /**
     * Support.toDurationRequestProto sends this as milliseconds.
     */
    public final Duration bucket;

    public DurationAggregateRequest(List<RecordKind> kinds, TimeWindow window, Duration bucket) {
        super(kinds, window);
        this.bucket = bucket;
    }
}
