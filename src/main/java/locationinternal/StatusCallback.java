package locationinternal;

import android.os.Binder;
import android.os.Parcel;
import android.os.RemoteException;
import gmstasks.TaskSource;

/** The binder the service answers through: status 0 completes the task, any other fails it. */
public class StatusCallback extends Binder {
    public static final String DESCRIPTOR = "com.google.android.gms.location.internal.IStatusCallback";
    public final TaskSource source;

    /** The first argument (a listener of the outcome in Play services) is always null here. */
    public StatusCallback(Object unused, TaskSource source) {
        this.source = source;
    }

    @Override
    protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        data.enforceInterface(DESCRIPTOR);
        int status = data.readInt();
        if (status == 0) {
            source.setResult(null);
        } else {
            source.setException(new RemoteException("Location service status " + status));
        }
        return true;
    }
}
