/*
 * An ObserverWrapper whose shouldBeActive always returns true, so it counts as active in every
 * lifecycle state.
 */
package androidx.lifecycle;

import app.data.WrapperCompat;

public final class AlwaysActiveObserver extends ObserverWrapper {
    public AlwaysActiveObserver(LiveData<?> owner, WrapperCompat observer) {
        super(owner, observer);
    }

    @Override
    public final boolean shouldBeActive() {
        return true;
    }
}
