/*
 * Keeps a static sharedInstance that getShared returns, null until assigned, and builds its
 * Tracker lazily on the first getTracker call from the ga_tracking_id string. Both accessors are
 * synchronized, so concurrent first calls still create a single tracker.
 */
package talnevik.chetan.codes.helper;

import android.content.Context;

import talnevik.chetan.codes.R;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * Holds the app's one analytics tracker; created once in AppController.onCreate().
 */
public final class AnalyticsTrackers {
    public static AnalyticsTrackers sharedInstance;

    public final Context context;
    public Tracker tracker;

    public AnalyticsTrackers(Context context) {
        // Keeping the application context lets the static instance live on without holding an
        // activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized AnalyticsTrackers getShared() {
        return sharedInstance;
    }

    public synchronized Tracker getTracker() {
        if (tracker == null) {
            tracker = GoogleAnalytics.getInstance(context).newTracker(context.getString(R.string.ga_tracking_id));
        }
        return tracker;
    }
}
