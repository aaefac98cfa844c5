package health;

import android.os.IBinder;

/** The caller's callback for the permission token. */
public final class PermissionTokenCallback {
    public final IBinder remote;

    public PermissionTokenCallback(IBinder remote) {
        this.remote = remote;
    }
}
