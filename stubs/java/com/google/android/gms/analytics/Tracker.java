/*
 * Keeps each sent hit, merged with set parameters, in sentHits and logs it, where the library
 * sends it over the network.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * STAND-IN for Google Analytics' Tracker: set() keeps tracker parameters (e.g. "&cd", the screen
 * name), send() records the hit with them in {@link #sentHits} and logs it. No network.
 */
public class Tracker {
    public final String trackingId;
    public final List<Map<String, String>> sentHits = new ArrayList<>();
    private final Map<String, String> params = new HashMap<>();
    private int pending;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public synchronized void set(String key, String value) {
        params.put(key, value);
    }

    public synchronized void setScreenName(String screenName) {
        set("&cd", screenName);
    }

    public synchronized void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(params);
        sent.putAll(hit);
        sentHits.add(sent);
        pending++;
        Log.d("GoogleAnalytics", "stand-in hit: " + sent);
    }

    synchronized int takePending() {
        int count = pending;
        pending = 0;
        return count;
    }
}
