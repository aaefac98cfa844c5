package locationinternal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A legacy registration (call 59): the request, the listener's transport and id, and the callback to answer.
 * The operation (1, register) and two null arguments of Play services are not sent.
 */
public class LegacyUpdateRequest implements Parcelable {
    public final RequestWrapper wrapper;
    public final IBinder transport;
    public final IBinder callback;
    public final String listenerId;

    public LegacyUpdateRequest(int op, RequestWrapper wrapper, Object a, IBinder transport, Object b,
            IBinder callback, String listenerId) {
        this.wrapper = wrapper;
        this.transport = transport;
        this.callback = callback;
        this.listenerId = listenerId;
    }

    public void writeToParcel(Parcel p, int flags) {
        wrapper.writeToParcel(p, flags);
        p.writeStrongBinder(transport);
        p.writeString(listenerId);
        p.writeStrongBinder(callback);
    }

    public int describeContents() {
        return 0;
    }
}
