/*
 * Carries a session limit together with the stream spec of each use case, both fixed at
 * construction.
 */
package sizing;

import java.util.Map;

/** specs: use case -> stream spec. */
public final class StreamSpecResult {
    public final int sessionLimit;
    public final Map<?, ?> specs;

    public StreamSpecResult(int sessionLimit, Map<?, ?> specs) {
        this.sessionLimit = sessionLimit;
        this.specs = specs;
    }
}
