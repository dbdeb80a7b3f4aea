/*
 * Handle returned for one image load, holding the bitmap if already known, the url, the cache key
 * and the listener to notify. cancelRequest withdraws this handle from its owner DrawableCache. It
 * looks up the BatchedImageRequest stored under key, first in colorIds and then in checkableIds,
 * and removes itself from that entry's waiters. The shared request is cancelled only when the last
 * waiter leaves, so other handles for the same key keep loading.
 */
package app.cache;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;

import java.util.HashMap;
import java.util.LinkedList;

public final class ImageContainer {

    public final DrawableCache owner;

    public Bitmap bitmap;

    public final ImageLoader.ImageListener callback;

    public final String url;

    /**
     * The key under which the owner's colorIds and checkableIds maps store the shared request;
     * cancelRequest looks up only this key.
     */
    public final String key;

    public ImageContainer(DrawableCache owner, Bitmap bitmap, String url, String key, ImageLoader.ImageListener callback) {
        this.owner = owner;
        this.bitmap = bitmap;
        this.url = url;
        this.key = key;
        this.callback = callback;
    }

    /**
     * Only requests with a callback are tracked as waiters, so others have nothing to remove.
     */
    public final void cancelRequest() {
        if (this.callback != null) {
            DrawableCache cache = this.owner;
            HashMap inFlight = (HashMap) cache.colorIds;
            String cacheKey = this.key;
            // Active entries in colorIds are searched first; checkableIds holds entries waiting
            // for batched delivery.
            BatchedImageRequest entry = (BatchedImageRequest) inFlight.get(cacheKey);
            if (entry != null) {
                LinkedList waiters = entry.waiters;
                // LinkedList.remove matches by equals, which this class does not override, so only
                // this exact handle leaves the list.
                waiters.remove(this);
                // When the last waiter leaves, the entry's request is cancelled and the key is
                // dropped.
                if (waiters.size() == 0) {
                    entry.request.cancel();
                    ((HashMap) cache.colorIds).remove(cacheKey);
                }
                return;
            }
            // Reached only when colorIds has no entry for the key. A handle found in neither map
            // leaves everything unchanged.
            HashMap batched = (HashMap) cache.checkableIds;
            BatchedImageRequest batchedEntry = (BatchedImageRequest) batched.get(cacheKey);
            if (batchedEntry != null) {
                LinkedList batchedWaiters = batchedEntry.waiters;
                batchedWaiters.remove(this);
                if (batchedWaiters.size() == 0) {
                    batchedEntry.request.cancel();
                }
                if (batchedWaiters.size() == 0) {
                    batched.remove(cacheKey);
                }
            }
        }
    }
}
