/*
 * Holds the Handler given at construction, fixed for the object's life.
 */
package camera2compat;

import android.os.Handler;

public final class DeviceCompatState {
    public final Handler handler;

    public DeviceCompatState(Handler handler) {
        this.handler = handler;
    }
}
