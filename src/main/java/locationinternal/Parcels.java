package locationinternal;

import android.os.Parcel;
import android.os.Parcelable;

public final class Parcels {
    /** Writes 1 and the object, or 0 for null. */
    public static void writeParcelable(Parcel parcel, Parcelable value) {
        parcel.writeInt(value == null ? 0 : 1);
        if (value != null) value.writeToParcel(parcel, 0);
    }
}
