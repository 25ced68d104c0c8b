// Stand-in for a Play services class (renamed or not served here); only the members kept code calls.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class TelemetryData implements Parcelable {
    public int describeContents() {
        return 0;
    }

    /**
     * Writes nothing here; Play services' TelemetryData writes its fields into the parcel.
     */
    public void writeToParcel(Parcel parcel, int flags) {}
}
