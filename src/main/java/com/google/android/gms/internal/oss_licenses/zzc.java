/*
 * Parcelable record of a name string, a long, an int and a second string, written and read in that
 * order, compared case-insensitively by the name, which toString also returns.
 */
package com.google.android.gms.internal.oss_licenses;

import android.os.Parcel;
import android.os.Parcelable;

import licenses.EntryCreator;

public final class zzc implements Parcelable, Comparable {
    public static final Parcelable.Creator<zzc> CREATOR = new EntryCreator();
    public final String b;
    public final long c;
    public final int d;
    public final String e;

    /**
     * This constructor always sets the second string to empty.
     */
    public zzc(long longValue, int intValue, String name) {
        this.b = name;
        this.c = longValue;
        this.d = intValue;
        this.e = "";
    }

    /**
     * Reads must keep the order and types used by writeToParcel, or every field after the first
     * mismatch is read wrongly.
     */
    public zzc(Parcel parcel) {
        this.b = parcel.readString();
        this.c = parcel.readLong();
        this.d = parcel.readInt();
        this.e = parcel.readString();
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        zzc other = (zzc) obj;
        return this.b.compareToIgnoreCase(other.b);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return this.b;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.b);
        parcel.writeLong(this.c);
        parcel.writeInt(this.d);
        parcel.writeString(this.e);
    }
}
