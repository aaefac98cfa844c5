package camera2impl;

import java.util.Map;

/** The camera's default options per capture type. */
public final class ResolutionSettings {
    public final Map<Integer, Map<String, Object>> byCaptureType;

    public ResolutionSettings(Map<Integer, Map<String, Object>> byCaptureType) {
        this.byCaptureType = byCaptureType;
    }
}
