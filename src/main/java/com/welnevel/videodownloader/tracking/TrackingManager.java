/*
 * Keeps the single TrackingSession in a static field for the whole process.
 */
package com.welnevel.videodownloader.tracking;

import android.app.Application;

/**
 * Holds the app's one tracking session.
 */
public class TrackingManager {
    /**
     * Null until init runs, so callers of getSession need init called first.
     */
    private static TrackingSession session;

    public static void init(Application application) {
        session = new TrackingSession(application);
    }

    public static TrackingSession getSession() {
        return session;
    }
}
