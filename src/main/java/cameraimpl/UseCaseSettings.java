/*
 * Carries a use case's fixed settings: input format, capture type, stream purpose and a map of
 * named options looked up by string key.
 */
package cameraimpl;

import java.util.Map;

/** A use case's config: its input format, capture type, stream purpose and options. */
public class UseCaseSettings {
    public static final String OPTION_PRIORITY = "priority", OPTION_FRAME_RATE_RANGE = "frameRateRange",
            OPTION_STRICT_FRAME_RATE = "strictFrameRate";

    public final int inputFormat;
    public final int captureType, streamPurpose;
    public final Map<String, Object> options;

    /**
     * The options map is stored as given, so later changes to it by the caller show through
     * getOption.
     */
    public UseCaseSettings(int inputFormat, int captureType, int streamPurpose, Map<String, Object> options) {
        this.inputFormat = inputFormat;
        this.captureType = captureType;
        this.streamPurpose = streamPurpose;
        this.options = options;
    }

    public int getCaptureType() {
        return captureType;
    }

    public int getStreamPurpose() {
        return streamPurpose;
    }

    /**
     * Falls back to the default only when the key is absent; a key mapped to null yields null.
     */
    public Object getOption(String key, Object defaultValue) {
        return options.getOrDefault(key, defaultValue);
    }
}
