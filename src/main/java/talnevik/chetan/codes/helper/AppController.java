/*
 * An Application subclass that keeps a static reference to itself and lazily builds one shared
 * Volley request queue and image loader, with URL rewriting for API calls. At startup it registers
 * the shared analytics tracker holder, and it sends screen-view and event hits through that
 * holder.
 */
package talnevik.chetan.codes.helper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import android.app.Application;

import talnevik.chetan.codes.R;

import cache.MemoryCache;

public class AppController extends Application {
    public ImageLoader imageLoader;
    public static AppController instance;

    public RequestQueue requestQueue;


    public static synchronized AppController getInstance() {
        // Returns null until Application.onCreate has run.
        return instance;
    }

    public final void addToRequestQueue(Request request) {
        // The fixed tag lets all requests added here be cancelled together with
        // RequestQueue.cancelAll.
        request.setTag("AppController");
        this.getRequestQueue().add(request);
    }

    public final ImageLoader getImageLoader() {
        // Makes sure requestQueue is built before it is passed to the ImageLoader.
        this.getRequestQueue();
        if (this.imageLoader == null) {
            // The cache gets one eighth of the heap limit counted in kilobytes; a 256 MB limit
            // gives 262,144 / 8 = 32,768.
            this.imageLoader = new ImageLoader(this.requestQueue, new MemoryCache((int) (Runtime.getRuntime().maxMemory() / 1024L) / 8));
        }

        return this.imageLoader;
    }

    public final RequestQueue getRequestQueue() {
        if (this.requestQueue == null) {
            // Every API URL goes to the server named by api_base_url; the path from /wp-content/ on is kept.
            final String apiBaseUrl = getString(R.string.api_base_url);
            // URLs without the API plugin path pass through unchanged.
            HurlStack.UrlRewriter urlRewriter = url -> url.contains("/wp-content/plugins/api/")
                    ? apiBaseUrl + url.substring(url.indexOf("/wp-content/")) : url;
            this.requestQueue = Volley.newRequestQueue(this.getApplicationContext(), new HurlStack(urlRewriter));
        }

        return this.requestQueue;
    }


    public final void sendScreenName(String screenName) {
        Tracker tracker;
        synchronized (this) {
            tracker = AnalyticsTrackers.getShared().getTracker();
        }
        // "&cd" sets the screen name on the tracker, so later hits from it carry this name too.
        // "&t" marks the hit as a screen view.
        tracker.set("&cd", screenName);
        HitBuilders.ScreenViewBuilder screenViewBuilder = new HitBuilders.ScreenViewBuilder();
        screenViewBuilder.set("&t", "screenview");
        tracker.send(screenViewBuilder.build());
        // Asks Analytics to send queued local hits now instead of waiting for the next scheduled
        // dispatch.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    /** Sends an event hit (UserUpdateActivity's save; the event's category and action are not known). */
    public final void trackEvent() {
        Tracker tracker;
        synchronized (this) {
            tracker = AnalyticsTrackers.getShared().getTracker();
        }
        tracker.send(new HitBuilders.EventBuilder().build());
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        synchronized (AnalyticsTrackers.class) {
            // A second initialization throws, so the holder is created only once per process.
            if (AnalyticsTrackers.sharedInstance != null) {
                throw new IllegalStateException("Extra call to initialize analytics trackers");
            }
            AnalyticsTrackers.sharedInstance = new AnalyticsTrackers(this);
        }
        // Requests the tracker once at startup rather than on the first hit.
        AnalyticsTrackers.getShared().getTracker();
    }
}
