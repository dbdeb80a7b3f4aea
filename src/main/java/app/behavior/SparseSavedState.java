/*
 * Saved state that carries a sparse map of int keys to Parcelable child states alongside the
 * superclass state. writeToParcel flattens the map into a count, a key array and a value array,
 * and the Parcel constructor reads them back in that same order to rebuild the map.
 */
package app.behavior;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.customview.view.AbsSavedState;

public final class SparseSavedState extends AbsSavedState {
    public SparseArray values;

    public SparseSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        // Reads must follow the write order exactly: superclass state, count, keys, then states,
        // with keys[i] paired with states[i].
        int size = parcel.readInt();
        int[] keys = new int[size];
        parcel.readIntArray(keys);
        Parcelable[] states = parcel.readParcelableArray(classLoader);
        this.values = new SparseArray<>(size);
        for (int i = 0; i < size; i++) {
            this.values.append(keys[i], states[i]);
        }
    }

    public SparseSavedState(Parcelable parcelable) {
        super(parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        SparseArray sparseArray = this.values;
        // A state built with the Parcelable constructor has no map, so a count of 0 is written and
        // the reader rebuilds an empty map.
        int size = sparseArray != null ? sparseArray.size() : 0;
        parcel.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] states = new Parcelable[size];
        for (int index = 0; index < size; index++) {
            keys[index] = this.values.keyAt(index);
            states[index] = (Parcelable) this.values.valueAt(index);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(states, flags);
    }
}
