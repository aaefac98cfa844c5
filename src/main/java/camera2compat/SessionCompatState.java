/*
 * Holds the Handler given at construction, fixed for the object's life.
 */
package camera2compat;

import android.os.Handler;

public final class SessionCompatState {
    public final Handler handler;

    public SessionCompatState(Handler handler) {
        this.handler = handler;
    }
}
