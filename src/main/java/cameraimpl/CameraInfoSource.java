package cameraimpl;

import android.graphics.Rect;
import android.util.Size;
import java.util.*;

/** A camera's data: id, sensor rect, output sizes per image format and the max frame rate per output size. */
public record CameraInfoSource(String cameraId, Rect sensorRect, Map<Integer, List<Size>> outputSizes, Map<Size, Integer> maxFps) {
    public String getCameraId() {
        return cameraId;
    }

    public Rect getSensorRect() {
        return sensorRect;
    }
}
