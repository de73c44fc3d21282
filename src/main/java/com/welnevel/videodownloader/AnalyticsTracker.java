/*
 * Static facade that forwards app events to two sinks: a Google Analytics tracker and a
 * TrackingSession taken from TrackingManager. init must run once and first, because trackDownload,
 * trackAppOpen and stopSession dereference the session it stores and would throw
 * NullPointerException before it. Analytics and MoPub calls are wrapped so that any Throwable from
 * them is dropped and never stops the session call that follows.
 */
package com.welnevel.videodownloader;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.mopub.mobileads.MoPubConversionTracker;
import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.tracking.TrackingManager;
import com.welnevel.videodownloader.tracking.TrackingSession;

public class AnalyticsTracker {
    /**
     * Stays null if creating the tracker failed, which is why trackEvent checks it before sending.
     */
    private static Tracker tracker;
    private static TrackingSession session;

    public static void init(Application application) {
        try {
            tracker = GoogleAnalytics.getInstance(application).newTracker(R.xml.analytics);
        } catch (Throwable e) {

        }
        TrackingManager.init(application);
        session = TrackingManager.getSession();
        session.start();
    }

    public static void trackDownload(String mediaUrl) {
        // The event label is a shortened host of the media URL, not the full URL.
        trackEvent("downloads", "download", domainOf(Uri.parse(mediaUrl)));
        session.trackDownload();
    }

    public static void trackEvent(String category, String action, String label) {
        try {
            if (tracker != null) {
                // Category, action and label are passed to the builder's a, b and c in that order.
                tracker.send(new HitBuilders.EventBuilder().a(category).b(action).c(label).build());
            }
        } catch (Throwable e) {

        }
    }

    public static void trackAppOpen(Activity activity) {
        try {
            new MoPubConversionTracker().reportAppOpen(activity);
        } catch (Throwable e) {

        }
        session.trackAppOpen(activity.getIntent());
    }

    public static void stopSession() {
        session.stop();
    }

  /**
   * Labels cdn, media, co, uk give media.co.uk: start at uk, add co (2 chars, keep going), add
   * media (5 chars, stop). A single-label host comes back unchanged, a host whose labels are all
   * three chars or shorter comes back whole, a URI without a host gives its full string, and a
   * null URI gives the text null.
   */
  private static String domainOf(Uri mediaUri) {
    String domain = "null";
    try {
        if (mediaUri == null) {
            return domain;
        }
        String host = mediaUri.getHost();
        if (host == null) {
            domain = mediaUri.toString();
        } else {
            // Walk back from the top-level label until a label longer than three characters is included
            String[] components = host.split("\\.");
            int last = components.length - 1;
            domain = components[last];
            for (int i = last - 1; i >= 0; --i) {
                domain = components[i] + "." + domain;
                if (components[i].length() > 3) {
                    break;
                }
            }
        }
    } catch (Exception ex) {
        domain = mediaUri.getHost();
    }
    return domain;
  }
}
