package locationinternal;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.android.gms.location.LocationRequest;

/** A request as the legacy call sends it; the other arguments are Play services options left at defaults. */
public class RequestWrapper implements Parcelable {
    public final LocationRequest request;

    public RequestWrapper(LocationRequest request, Object clients, boolean a, boolean b, boolean c, boolean d, long e) {
        this.request = request;
    }

    public void writeToParcel(Parcel p, int flags) {
        request.writeToParcel(p, flags);
    }

    public int describeContents() {
        return 0;
    }
}
