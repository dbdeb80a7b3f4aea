/*
 * Keeps one shared instance whose trackers hold hits in memory; dispatchLocalHits only logs a
 * count, where the library sends the hits.
 */
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * STAND-IN for Google Analytics' GoogleAnalytics (play-services-analytics-impl is not served).
 * No network: trackers keep their hits in memory and log them; dispatchLocalHits() only logs.
 */
public final class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final List<Tracker> trackers = new ArrayList<>();

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    public synchronized Tracker newTracker(String trackingId) {
        Tracker tracker = new Tracker(trackingId);
        trackers.add(tracker);
        return tracker;
    }

    /** Marks every recorded hit as dispatched. */
    public synchronized void dispatchLocalHits() {
        int count = 0;
        for (Tracker tracker : trackers) {
            count += tracker.takePending();
        }
        Log.d("GoogleAnalytics", "stand-in: dispatched " + count + " local hits");
    }
}
