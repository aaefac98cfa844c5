package cameraimpl;

import java.util.Map;

public record ResolverConfig(Map<String, Object> options) {
    /** The SessionSettings applied to every new use case. */
    public static final String OPTION_SESSION_SETTINGS = "sessionSettings";

    public Object retrieveOption(String key, Object defaultValue) {
        return options.getOrDefault(key, defaultValue);
    }
}
