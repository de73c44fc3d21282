/*
 * Checks, through the private preference files "rating" and "tracking", the counters that
 * AnalyticsTracker and the TrackingSession from TrackingManager record. A tracked download must
 * turn on the rating flag and count one download. A session must count once when started and store
 * its time once when stopped, and an app open after the stop must count a new session.
 */
package com.welnevel.videodownloader.tracking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.welnevel.videodownloader.AnalyticsTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrackingSessionTest {

    /**
     * Opens the named private file the tracking code writes, fetched anew on each read so
     * committed changes are visible.
     */
    private static SharedPreferences preferences(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void trackedDownloadEnablesTheRateMePrompt() {
        assertFalse(preferences("rating").getBoolean("enabled", false));

        AnalyticsTracker.trackDownload("http://media.example.com/v.mp4");

        assertTrue(preferences("rating").getBoolean("enabled", false));
        assertEquals(1, preferences("tracking").getInt("downloads", 0));
    }

    @Test
    public void sessionCountsOnceWhileRunningAndRestartsOnAnOpenAfterStop() {
        TrackingSession session = TrackingManager.getSession();
        session.start();
        assertEquals(1, preferences("tracking").getInt("sessions", 0));

        // Stopping through AnalyticsTracker writes session_time; the direct session.stop after it
        // must leave that value unchanged, so a second stop does nothing.
        AnalyticsTracker.stopSession();
        long time = preferences("tracking").getLong("session_time", -1);
        assertTrue(time >= 0);
        session.stop();
        assertEquals(time, preferences("tracking").getLong("session_time", -1));

        // An open after the stop restarts the session, raising sessions to 2, and is itself
        // counted once under app_opens.
        AnalyticsTracker.trackAppOpen(Robolectric.buildActivity(Activity.class).get());
        assertEquals(2, preferences("tracking").getInt("sessions", 0));
        assertEquals(1, preferences("tracking").getInt("app_opens", 0));
    }
}
