package savedstate;

import V.b_2;
import V.c;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import p.j_2;

/**
 * Saved state that carries the parent state plus a map of string keys to bundles.
 */
public final class ExtendableSavedState extends c {
    public static final Parcelable.Creator<ExtendableSavedState> CREATOR = new b_2(11);
    public final j_2 states;

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new j_2(0);
    }

    public final String toString() {
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    /**
     * The parcel layout is the count, then all keys as one string array, then all bundles as one
     * typed array. The reading constructor must read them in this same order.
     */
    public final void writeToParcel(Parcel parcel, int i) {
        super.writeToParcel(parcel, i);
        j_2 simpleArrayMap = this.states;
        int i2 = simpleArrayMap.c_2;
        parcel.writeInt(i2);
        String[] strArr = new String[i2];
        Bundle[] bundleArr = new Bundle[i2];
        for (int i3 = 0; i3 < i2; i3++) {
            strArr[i3] = (String) simpleArrayMap.f(i3);
            bundleArr[i3] = (Bundle) simpleArrayMap.i(i3);
        }
        parcel.writeStringArray(strArr);
        parcel.writeTypedArray(bundleArr, 0);
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them. Keys and bundles pair up by
     * index.
     */
    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int readInt = parcel.readInt();
        String[] strArr = new String[readInt];
        parcel.readStringArray(strArr);
        Bundle[] bundleArr = new Bundle[readInt];
        parcel.readTypedArray(bundleArr, Bundle.CREATOR);
        this.states = new j_2(readInt);
        for (int i = 0; i < readInt; i++) {
            this.states.put(strArr[i], bundleArr[i]);
        }
    }
}
