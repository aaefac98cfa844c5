// Stand-in for the Health Connect SDK's time-range request messages (read, aggregate, delete).
package androidx.health.platform.client.proto;

import java.util.List;

public final class RangeRequestProto {
    /** Record kind names. */
    public final List<String> types;
    /** Epoch millis, end exclusive. */
    public final long start, end;
    public int pageSize;
    public String pageToken;
    /** Bucket length for per-bucket aggregates; 0 for one total. */
    public long bucketMillis;

    public RangeRequestProto(List<String> types, long start, long end) {
        this.types = types;
        this.start = start;
        this.end = end;
    }
}
