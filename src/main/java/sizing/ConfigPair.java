/*
 * Pairs the session-derived extended options with a camera's default options for one use case.
 */
package sizing;

import java.util.Map;

public final class ConfigPair {
    public final Map<String, Object> extendedConfig, cameraConfig;

    public ConfigPair(Map<String, Object> extendedConfig, Map<String, Object> cameraConfig) {
        this.extendedConfig = extendedConfig;
        this.cameraConfig = cameraConfig;
    }
}
