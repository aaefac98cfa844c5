package camera2impl;

import java.util.Map;

/** The camera's default options per capture type. */
public record ResolutionSettings(Map<Integer, Map<String, Object>> byCaptureType) {
}
