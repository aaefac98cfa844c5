package sizing;

import java.util.Map;

public record ConfigPair(Map<String, Object> extendedConfig, Map<String, Object> cameraConfig) {
}
