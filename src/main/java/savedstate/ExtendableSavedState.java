package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

/**
 * Saved state that carries the parent state plus a map of string keys to bundles.
 */
public final class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new SimpleArrayMap<>(0);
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
        SimpleArrayMap<String, Bundle> simpleArrayMap = this.states;
        int i2 = simpleArrayMap.size();
        parcel.writeInt(i2);
        String[] strArr = new String[i2];
        Bundle[] bundleArr = new Bundle[i2];
        for (int i3 = 0; i3 < i2; i3++) {
            strArr[i3] = (String) simpleArrayMap.keyAt(i3);
            bundleArr[i3] = (Bundle) simpleArrayMap.valueAt(i3);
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
        this.states = new SimpleArrayMap<>(readInt);
        for (int i = 0; i < readInt; i++) {
            this.states.put(strArr[i], bundleArr[i]);
        }
    }
}
