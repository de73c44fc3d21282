// Stand-in for Google Analytics (com.google.android.gms.analytics.GoogleAnalytics): hands out
// trackers that only log their hits; nothing leaves the machine. Written from AnalyticsTracker.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private GoogleAnalytics() {
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics();
        }
        return instance;
    }

    /**
     * The configuration xml is not read; the tracker only logs.
     */
    public Tracker newTracker(int configResId) {
        return new Tracker();
    }
}
