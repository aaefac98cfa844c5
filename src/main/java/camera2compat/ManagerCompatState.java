/*
 * Holds a fixed Handler and a map from each caller's AvailabilityCallback to the wrapper that
 * stands in for it.
 */
package camera2compat;

import android.hardware.camera2.CameraManager.AvailabilityCallback;
import android.os.Handler;
import java.util.HashMap;
import java.util.Map;

public final class ManagerCompatState {
    public final Map<AvailabilityCallback, AvailabilityCallbackWrapper> callbacks = new HashMap<>();
    public final Handler handler;

    public ManagerCompatState(Handler handler) {
        this.handler = handler;
    }
}
