package core;

import android.util.Size;
import cameraimpl.*;
import java.util.*;

public class CaptureUseCase {
    /** Set while the use case is attached to a camera. */
    public StreamSpecification attachedStreamSpec;
    public UseCaseSettings currentConfig;

    public CaptureUseCase(UseCaseSettings config) {
        currentConfig = config;
    }

    public Size getAttachedResolution() {
        return attachedStreamSpec == null ? null : attachedStreamSpec.resolution;
    }

    /** The config for the camera: own options over the extended ones over the camera's defaults. */
    public UseCaseSettings mergeConfigs(CameraInfoSource camera, Map<String, Object> extendedConfig, Map<String, Object> cameraConfig) {
        Map<String, Object> options = new HashMap<>(cameraConfig);
        options.putAll(extendedConfig);
        options.putAll(currentConfig.options);
        return new UseCaseSettings(currentConfig.inputFormat, currentConfig.getCaptureType(), currentConfig.getStreamPurpose(), options);
    }
}
