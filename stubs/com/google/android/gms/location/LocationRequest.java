// Stand-in for Play services' LocationRequest: how precisely and how often locations are wanted.
package com.google.android.gms.location;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationRequest implements Parcelable {
    public final int priority;
    public final long intervalMillis;

    public LocationRequest(int priority, long intervalMillis) {
        this.priority = priority;
        this.intervalMillis = intervalMillis;
    }

    public static LocationRequest read(Parcel p) {
        return new LocationRequest(p.readInt(), p.readLong());
    }

    /**
     * Parcels only priority and interval; Play services' class parcels many more fields.
     */
    public void writeToParcel(Parcel p, int flags) {
        p.writeInt(priority);
        p.writeLong(intervalMillis);
    }

    public int describeContents() {
        return 0;
    }
}
