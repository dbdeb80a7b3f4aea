package androidx.lifecycle;

import app.data.WrapperCompat;

public abstract class w_2 {
    public boolean b;
    public final LiveData<?> d;
    public int c;
    public final WrapperCompat a;

    public w_2(LiveData<?> owner, WrapperCompat observer) {
        d = owner;
        c = -1;
        a = observer;
    }

    public final void c(boolean b) {
        if (b == this.b) {
            return;
        }
        // immediately set active state, so we'd never dispatch anything to inactive
        // owner
        this.b = b;
        LiveData<?> owner = d;
        owner.changeActiveCounter(b ? 1 : -1);
    }

    public void d() {}

    public abstract boolean e();
}
