// Stand-in for a Play services class (renamed or not served here); only the members kept code calls.
package licenses;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.oss_licenses.zzc;

public class EntryCreator implements Parcelable.Creator<zzc> {
    public zzc createFromParcel(Parcel parcel) {
        return new zzc(parcel);
    }

    public zzc[] newArray(int size) {
        return new zzc[size];
    }
}
