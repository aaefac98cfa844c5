package locationinternal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * A registration (call 88): the listener's transport and id. The service keys registrations by id, so the
 * type, the replaced transport and the pending intent (null) that Play services also takes are not sent.
 */
public class UpdateRegistration implements Parcelable {
    public final IBinder transport;
    public final String listenerId;

    public UpdateRegistration(int type, IBinder previous, IBinder transport, Object intent, String listenerId) {
        this.transport = transport;
        this.listenerId = listenerId;
    }

    public void writeToParcel(Parcel p, int flags) {
        p.writeStrongBinder(transport);
        p.writeString(listenerId);
    }

    public int describeContents() {
        return 0;
    }
}
