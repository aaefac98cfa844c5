package locationinternal;

import android.os.IBinder;
import java.util.HashMap;
import java.util.Map;

/** Client of the device's location service: its binder and the features it reported on connecting. */
public class LocationClient {
    /** Listener key -> the transport registered for it. */
    public final Map<Object, ListenerTransport> listenerTransports = new HashMap<>();
    public final LocationService service;
    public final Feature[] features;

    public LocationClient(IBinder remote, Feature[] features) {
        service = new LocationService(remote);
        this.features = features;
    }

    public Feature[] getAvailableFeatures() {
        return features;
    }

    public LocationService getService() {
        return service;
    }
}
