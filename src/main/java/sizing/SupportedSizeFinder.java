package sizing;

import android.util.Size;
import cameraimpl.*;
import java.util.*;
import utilities.RectSizes;

/** sensorSize null: no bound. */
public final class SupportedSizeFinder {
    public final CameraInfoSource camera;
    public final Size sensorSize;

    public SupportedSizeFinder(CameraInfoSource camera, Size sensorSize) {
        this.camera = camera;
        this.sensorSize = sensorSize;
    }

    /** The camera's sizes for the config's format, largest first, none past the sensor size. */
    public List<Size> findSizes(UseCaseSettings config) {
        return camera.outputSizes.getOrDefault(config.inputFormat, List.of()).stream()
                .filter(s -> sensorSize == null || s.getWidth() <= sensorSize.getWidth() && s.getHeight() <= sensorSize.getHeight())
                .sorted(Comparator.comparingLong(RectSizes::area).reversed()).toList();
    }
}
