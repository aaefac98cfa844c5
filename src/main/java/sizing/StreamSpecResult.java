package sizing;

import java.util.Map;

public class StreamSpecResult {
    public final int sessionLimit;
    /** Use case -> stream spec. */
    public final Map<?, ?> specs;

    public StreamSpecResult(int sessionLimit, Map<?, ?> specs) {
        this.sessionLimit = sessionLimit;
        this.specs = specs;
    }
}
