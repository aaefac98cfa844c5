package locationinternal;

import android.os.IBinder;
import binder.BaseProxy;

/** Proxy of the device's Play services location service. */
public class LocationService extends BaseProxy {
    public static final String DESCRIPTOR = "com.google.android.gms.location.internal.IGoogleLocationManagerService";

    public LocationService(IBinder remote) {
        super(remote, DESCRIPTOR);
    }
}
