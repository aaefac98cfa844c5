package sizing;

import android.util.Range;
import camera2impl.ResolutionSettings;
import cameraimpl.*;
import core.CaptureUseCase;
import java.util.*;

public final class SessionPlanner {
    /** Use case -> (the session's options with the frame range if given, the camera's defaults for its capture type). */
    public static Map<CaptureUseCase, ConfigPair> resolveUseCaseConfigs(List<?> useCases, SessionSettings session,
            ResolutionSettings defaults, Range<?> frameRange) {
        Map<CaptureUseCase, ConfigPair> configs = new HashMap<>();
        for (Object o : useCases) {
            CaptureUseCase useCase = (CaptureUseCase) o;
            Map<String, Object> extended = new HashMap<>(session.options);
            if (!frameRange.equals(StreamSpecification.DEFAULT_FRAME_RANGE)) {
                extended.put(UseCaseSettings.OPTION_FRAME_RATE_RANGE, frameRange);
            }
            configs.put(useCase, new ConfigPair(extended,
                    defaults.byCaptureType.getOrDefault(useCase.currentConfig.getCaptureType(), Map.of())));
        }
        return configs;
    }

    /** A use case that asks for a stream purpose must be matched against combinations by purpose. */
    public static boolean requiresSpecialHandling(CaptureUseCase useCase) {
        return useCase.currentConfig.getStreamPurpose() != SurfaceSpec.DEFAULT_PURPOSE;
    }
}
