package androidx.lifecycle;

import app.data.WrapperCompat;

public abstract class w_2 {
    public boolean b;
    public final x_2 d;
    public int c;
    public final WrapperCompat a;

    public w_2(x_2 owner, WrapperCompat observer) {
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
        x_2 owner = d;
        int previousCount = owner.c;
        owner.c = previousCount + (b ? 1 : -1);
        // Wait until the active count stops changing; nested calls only update the count.
        if (!owner.d) {
            owner.d = true;
            try {
                while (previousCount != owner.c) {
                    previousCount = owner.c;
                }
            } finally {
                owner.d = false;
            }
        }
        if (this.b) {
            owner.c(this);
        }
    }

    public void d() {}

    public abstract boolean e();
}
