package sizing;

import android.util.Size;
import cameraimpl.CameraInfoSource;
import cameraimpl.UseCaseSettings;
import java.util.*;
import java.util.stream.Collectors;
import utilities.RectSizes;

public class SupportedSizeFinder {
    private final CameraInfoSource camera;
    private final Size sensorSize;

    /** sensorSize null: no bound. */
    public SupportedSizeFinder(CameraInfoSource camera, Size sensorSize) {
        this.camera = camera;
        this.sensorSize = sensorSize;
    }

    /** The camera's sizes for the config's format, largest first, none past the sensor size. */
    public List<Size> findSizes(UseCaseSettings config) {
        return camera.outputSizes.getOrDefault(config.inputFormat, List.of()).stream()
                .filter(s -> sensorSize == null || s.getWidth() <= sensorSize.getWidth() && s.getHeight() <= sensorSize.getHeight())
                .sorted(Comparator.comparingLong(RectSizes::area).reversed()).collect(Collectors.toList());
    }
}
