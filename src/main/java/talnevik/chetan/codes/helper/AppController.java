package talnevik.chetan.codes.helper;

import app.data.ToolbarDelegate;

import network.Request;
import network.RequestQueue;

import app.cache.DrawableCache;

import analytics.HitBuilder;
import analytics.Tracker;

import util.ColorUtil;

import android.app.Application;

import com.google.android.gms.internal.gtm.zzbu;

import cache.MemoryCache;

/**
 * Application singleton that lazily creates and holds one request queue and one image cache.
 */
public class AppController extends Application {
    public DrawableCache imageLoader;
    /**
     * Set in onCreate(); getInstance() returns null before that.
     */
    public static AppController instance;

    public RequestQueue requestQueue;


    public static synchronized AppController getInstance() {
        return instance;
    }

    public final void addToRequestQueue(Request request) {
        // Every request added here carries the same tag.
        request.tag = "AppController";
        this.getRequestQueue().add(request);
    }

    public final DrawableCache getImageLoader() {
        // Makes sure the queue exists before it is handed to the cache.
        this.getRequestQueue();
        if (this.imageLoader == null) {
            // Cache size is one eighth of the max heap in KB. A 256 MB heap gives 262,144 / 8 =
            // 32,768.
            this.imageLoader = new DrawableCache(this.requestQueue, new MemoryCache((int) (Runtime.getRuntime().maxMemory() / 1024L) / 8, 1));
        }

        return this.imageLoader;
    }

    public final RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            this.requestQueue = ColorUtil.createRequestQueue(this.getApplicationContext());
        }

        return this.requestQueue;
    }


    public final void sendScreenName(String screenName) {
        Tracker tracker;
        synchronized (this) {
            tracker = ToolbarDelegate.getShared().getTracker();
        }
        tracker.set("&cd", screenName);
        HitBuilder screenViewBuilder = new HitBuilder();
        screenViewBuilder.put("&t", "screenview");
        tracker.send(screenViewBuilder.build());
        ((zzbu) zzbu.zzg(this).zzc().c_2).zzf().zzc();
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        // The shared delegate may be created only once per process; a second onCreate() throws
        // instead of replacing it.
        synchronized (ToolbarDelegate.class) {
            if (ToolbarDelegate.sharedInstance != null) {
                throw new IllegalStateException("Extra call to initialize analytics trackers");
            }
            ToolbarDelegate.sharedInstance = new ToolbarDelegate(this);
        }
        ToolbarDelegate.getShared().getTracker();
    }
}
