/*
 * Reads options from a map, falling back to a given default when a key is absent.
 */
package cameraimpl;

import java.util.Map;

public final class ResolverConfig {
    /** The SessionSettings applied to every new use case. */
    public static final String OPTION_SESSION_SETTINGS = "sessionSettings";
    public final Map<String, Object> options;

    public ResolverConfig(Map<String, Object> options) {
        this.options = options;
    }

    /**
     * A key that is present but mapped to null returns null, not the default, because getOrDefault
     * falls back only on missing keys.
     */
    public Object retrieveOption(String key, Object defaultValue) {
        return options.getOrDefault(key, defaultValue);
    }
}
