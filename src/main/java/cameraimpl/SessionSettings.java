package cameraimpl;

import java.util.Map;

/** Options a session adds to each use case's config. */
public final class SessionSettings {
    public static final SessionSettings DEFAULT = new SessionSettings(Map.of());
    public final Map<String, Object> options;

    public SessionSettings(Map<String, Object> options) {
        this.options = options;
    }
}
