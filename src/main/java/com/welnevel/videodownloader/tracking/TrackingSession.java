/*
 * Keeps usage counters in the private "tracking" preferences file. start and stop bracket a
 * session, and the start time held in memory stops a second start or stop from counting twice.
 * trackAppOpen and trackDownload each raise their own counter, and trackDownload also turns on the
 * rating prompt.
 */
package com.welnevel.videodownloader.tracking;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * A usage session: counts sessions, app opens and downloads and sums the time sessions ran, in
 * the "tracking" preferences.
 */
public class TrackingSession {
    private final Context context;
    private final SharedPreferences preferences;
    /**
     * Wall-clock milliseconds at which the running session began. 0 means no session is running,
     * which is how start and stop ignore repeated calls.
     */
    private long startedAt;

    TrackingSession(Context context) {
        this.context = context;
        preferences = context.getSharedPreferences("tracking", Context.MODE_PRIVATE);
    }

    /**
     * Starts a session unless one is running.
     */
    public void start() {
        if (startedAt != 0) {
            return;
        }
        startedAt = System.currentTimeMillis();
        // Each counter is read, raised by one and written back with commit, which writes before it
        // returns.
        preferences.edit().putInt("sessions", preferences.getInt("sessions", 0) + 1).commit();
    }

    /**
     * Ends the running session and adds its length to the total.
     */
    public void stop() {
        if (startedAt == 0) {
            return;
        }
        // Example: a session started at 10,000 ms and stopped at 70,000 ms adds 60,000 to
        // session_time.
        long duration = System.currentTimeMillis() - startedAt;
        startedAt = 0;
        preferences.edit().putLong("session_time", preferences.getLong("session_time", 0) + duration).commit();
    }

    /**
     * Counts an open of the app's screen; an open after stop() starts a new session.
     */
    public void trackAppOpen(Intent intent) {
        start();
        preferences.edit().putInt("app_opens", preferences.getInt("app_opens", 0) + 1).commit();
    }

    /**
     * Counts a download; from the first one on, the rate-me prompt may show.
     */
    public void trackDownload() {
        preferences.edit().putInt("downloads", preferences.getInt("downloads", 0) + 1).commit();
        // Sets "enabled" in the separate "rating" preferences; nothing here ever resets it.
        context.getSharedPreferences("rating", Context.MODE_PRIVATE).edit().putBoolean("enabled", true).commit();
    }
}
