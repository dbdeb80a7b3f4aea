/*
 * An LRU bitmap cache keyed by URL for Volley's ImageLoader. Entries are weighed in kilobytes, so
 * the constructor's limit and sizeOf use the same unit.
 */
package cache;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * In-memory bitmap cache for the image loader, sized in kilobytes.
 */
public class MemoryCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public MemoryCache(int maxSizeKb) {
        super(maxSizeKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // Uses integer division. Example: a 100 by 100 ARGB_8888 bitmap weighs 400 * 100 / 1024 =
        // 39 KB, and a bitmap under 1 KB weighs 0.
        return value.getRowBytes() * value.getHeight() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
