// Stand-in for the device's Play services location service: keeps the registrations it is sent and answers each.
package com.google.android.gms.location.internal;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import binder.BaseProxy;
import com.google.android.gms.location.LocationRequest;
import java.util.HashMap;
import java.util.Map;
import locationinternal.Feature;
import locationinternal.LocationClient;
import locationinternal.LocationService;
import locationinternal.StatusCallback;

public class GoogleLocationManagerService extends Binder {
    /** The features it reports to clients that connect. */
    public Feature[] features = {};
    /** Listener id -> the transport of its registration. */
    public final Map<String, IBinder> transports = new HashMap<>();
    /** Listener id -> the request of its registration. */
    public final Map<String, LocationRequest> requests = new HashMap<>();

    public LocationClient connect() {
        return new LocationClient(this, features);
    }

    /**
     * Call 88 carries an UpdateRegistration, a LocationRequest and the status callback; call 59 a
     * LegacyUpdateRequest with its callback. Each registration is kept and answered with success.
     */
    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        if (code != 88 && code != 59) {
            return super.onTransact(code, data, reply, flags);
        }
        data.enforceInterface(LocationService.DESCRIPTOR);
        data.readInt(); // presence
        LocationRequest request = code == 59 ? LocationRequest.read(data) : null;
        IBinder transport = data.readStrongBinder();
        String id = data.readString();
        if (code == 88) {
            data.readInt(); // presence
            request = LocationRequest.read(data);
        }
        transports.put(id, transport);
        requests.put(id, request);
        reply.writeNoException();
        BaseProxy callback = new BaseProxy(data.readStrongBinder(), StatusCallback.DESCRIPTOR);
        Parcel status = callback.obtainData();
        status.writeInt(0);
        callback.transact(status, FIRST_CALL_TRANSACTION);
        return true;
    }
}
