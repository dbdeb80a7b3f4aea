package app.cache;

import android.graphics.Bitmap;

import java.util.LinkedList;

public final class CacheEntry {

    public final o_2 cache;

    public C0.q_2 request;

    public final LinkedList waiters = new LinkedList();

    public Bitmap bitmap;

    /**
     * An entry starts with the request that created it as its only waiter.
     */
    public CacheEntry(o_2 cache, CacheRequest request) {
        this.cache = cache;
        this.waiters.add(request);
    }
}
