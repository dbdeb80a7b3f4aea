/*
 * Base record that pairs a LiveData owner with an observer and tracks whether it is active and the
 * last version it saw. activeStateChanged updates the owner's active counter by +1 or -1 only when
 * the flag actually flips. Subclasses decide through shouldBeActive.
 */
package androidx.lifecycle;

import app.data.WrapperCompat;

public abstract class ObserverWrapper {
    public boolean active;
    public final LiveData<?> liveData;
    public int lastVersion;
    public final WrapperCompat observer;

    public ObserverWrapper(LiveData<?> owner, WrapperCompat observer) {
        liveData = owner;
        lastVersion = -1;
        this.observer = observer;
    }

    public final void activeStateChanged(boolean newActive) {
        if (newActive == active) {
            return;
        }
        // immediately set active state, so we'd never dispatch anything to inactive
        // owner
        active = newActive;
        LiveData<?> owner = liveData;
        owner.changeActiveCounter(newActive ? 1 : -1);
    }

    public void detachObserver() {}

    public abstract boolean shouldBeActive();
}
