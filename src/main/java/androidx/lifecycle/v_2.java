package androidx.lifecycle;

import app.data.WrapperCompat;

public final class v_2 extends w_2 {
    public v_2(LiveData<?> owner, WrapperCompat observer) {
        super(owner, observer);
    }

    @Override
    public final boolean e() {
        return true;
    }
}
