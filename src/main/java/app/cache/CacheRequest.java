package app.cache;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.LinkedList;

public final class CacheRequest {

    public final DrawableCache owner;

    public Bitmap bitmap;

    public final ImageLoader.ImageListener callback;

    public final String url;

    public final String key;

    public CacheRequest(DrawableCache owner, Bitmap bitmap, String url, String key, ImageLoader.ImageListener callback) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.url = url;
        this.key = key;
        this.callback = callback;
    }

    /**
     * Only requests with a callback are tracked as waiters, so others have nothing to remove.
     */
    public final void release() {
        if (this.callback != null) {
            DrawableCache cache = this.owner;
            HashMap hashMap = (HashMap) cache.colorIds;
            String str = this.key;
            // Active entries in colorIds are searched first; checkableIds holds entries waiting
            // for batched delivery.
            CacheEntry entry = (CacheEntry) hashMap.get(str);
            if (entry != null) {
                LinkedList mList = entry.waiters;
                mList.remove(this);
                // When the last waiter leaves, the entry's request is cancelled and the key is
                // dropped.
                if (mList.size() == 0) {
                    entry.cache.cancel();
                    ((HashMap) cache.colorIds).remove(str);
                }
                return;
            }
            HashMap hashMap2 = (HashMap) cache.checkableIds;
            CacheEntry batchedEntry = (CacheEntry) hashMap2.get(str);
            if (batchedEntry != null) {
                LinkedList mList2 = batchedEntry.waiters;
                mList2.remove(this);
                if (mList2.size() == 0) {
                    batchedEntry.cache.cancel();
                }
                if (mList2.size() == 0) {
                    hashMap2.remove(str);
                }
            }
        }
    }
}
