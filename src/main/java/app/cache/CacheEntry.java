package app.cache;

import android.graphics.Bitmap;

import com.android.volley.Request;
import com.android.volley.VolleyError;

import java.util.LinkedList;

public final class CacheEntry {

    public final Request<?> cache;

    public VolleyError request;

    public final LinkedList waiters = new LinkedList();

    public Bitmap bitmap;

    /**
     * An entry starts with the request that created it as its only waiter.
     */
    public CacheEntry(Request<?> cache, CacheRequest request) {
        this.cache = cache;
        this.waiters.add(request);
    }
}
