/*
 * Saved view state that carries a map from string keys to Bundles in addition to the superclass
 * state. writeToParcel writes the entry count, then all keys as one string array, then all bundles
 * as one typed array. The parcel constructor reads them back in exactly that order, so the two
 * must change together. Keys and bundles are paired by their index.
 */
package savedstate;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.collection.SimpleArrayMap;
import androidx.customview.view.AbsSavedState;

public final class ExtendableSavedState extends AbsSavedState {
    public final SimpleArrayMap<String, Bundle> states;

    public ExtendableSavedState(Parcelable parcelable) {
        super(parcelable);
        this.states = new SimpleArrayMap<>(0);
    }

    public final String toString() {
        // The hex identity hash tells instances apart in logs, and the map's own toString lists
        // its entries.
        return "ExtendableSavedState{" + Integer.toHexString(System.identityHashCode(this)) + " states=" + this.states + "}";
    }

    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        SimpleArrayMap<String, Bundle> simpleArrayMap = this.states;
        int size = simpleArrayMap.size();
        parcel.writeInt(size);
        String[] keys = new String[size];
        Bundle[] bundles = new Bundle[size];
        // Copies the map into parallel arrays so that index i of keys matches index i of bundles.
        for (int index = 0; index < size; index++) {
            keys[index] = (String) simpleArrayMap.keyAt(index);
            bundles[index] = (Bundle) simpleArrayMap.valueAt(index);
        }
        parcel.writeStringArray(keys);
        parcel.writeTypedArray(bundles, 0);
    }

    public ExtendableSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int size = parcel.readInt();
        String[] keys = new String[size];
        parcel.readStringArray(keys);
        Bundle[] bundles = new Bundle[size];
        parcel.readTypedArray(bundles, Bundle.CREATOR);
        // The map is presized to the stored count, and reading then restores each key with the
        // bundle at the same index.
        this.states = new SimpleArrayMap<>(size);
        for (int i = 0; i < size; i++) {
            this.states.put(keys[i], bundles[i]);
        }
    }
}
