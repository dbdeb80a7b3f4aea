/*
 * Loads each asset font once per path and reuses it. The first call for a path creates the
 * Typeface from the Context's assets, and later calls return that same instance.
 */
package app.helpers;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

/**
 * Typefaces loaded from the assets, cached by path (a cache hit needs no Context).
 */
public class FontUtil {
    private static final Hashtable<String, Typeface> cache = new Hashtable<>();

    public static Typeface getTypeface(Context context, String assetPath) {
        // The whole lookup-and-create step runs under the cache's monitor, so two threads asking
        // for a new path create its Typeface only once.
        synchronized (cache) {
            Typeface typeface = cache.get(assetPath);
            if (typeface == null) {
                typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                cache.put(assetPath, typeface);
            }
            return typeface;
        }
    }
}
