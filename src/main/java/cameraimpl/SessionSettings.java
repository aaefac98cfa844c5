package cameraimpl;

import java.util.Map;

/** Options a session adds to each use case's config. */
public record SessionSettings(Map<String, Object> options) {
    public static final SessionSettings DEFAULT = new SessionSettings(Map.of());
}
