// Stand-in for the Health Connect SDK's aggregate row message (obfuscated protobuf-lite class).
package androidx.health.platform.client.proto;

import java.util.HashMap;
import java.util.Map;

public final class n_2 {
    /** Epoch millis; null when not set. */
    public Long start, end;
    public int zoneOffsetSeconds;
    /** Record count and value sum per record kind name. */
    public final Map<String, Long> longValues = new HashMap<>();
    public final Map<String, Double> doubleValues = new HashMap<>();

    public boolean w() {
        return start != null;
    }

    public boolean v() {
        return end != null;
    }

    public long t() {
        return start;
    }

    public long r() {
        return end;
    }

    public int u() {
        return zoneOffsetSeconds;
    }
}
