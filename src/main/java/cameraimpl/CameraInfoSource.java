package cameraimpl;

import android.graphics.Rect;
import android.util.Size;
import java.util.*;

/** A camera's data: id, sensor rect, output sizes per image format and the max frame rate per output size. */
public final class CameraInfoSource {
    public final String cameraId;
    public final Rect sensorRect;
    public final Map<Integer, List<Size>> outputSizes;
    public final Map<Size, Integer> maxFps;

    public CameraInfoSource(String cameraId, Rect sensorRect, Map<Integer, List<Size>> outputSizes, Map<Size, Integer> maxFps) {
        this.cameraId = cameraId;
        this.sensorRect = sensorRect;
        this.outputSizes = outputSizes;
        this.maxFps = maxFps;
    }

    public String getCameraId() {
        return cameraId;
    }

    public Rect getSensorRect() {
        return sensorRect;
    }
}
