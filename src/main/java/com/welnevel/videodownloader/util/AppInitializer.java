/*
 * One static call, made with the App, that applies the preference defaults and then configures
 * Parse.
 */
package com.welnevel.videodownloader.util;

import android.preference.PreferenceManager;

import com.mp4video.downloader.free.R;
import com.parse.Parse;
import com.welnevel.videodownloader.App;

public class AppInitializer {
    /**
     * Stores the defaults the browser preference file declares for every setting not yet set, so
     * the settings read the same before the preferences screen was ever opened. Sets Parse up
     * (PushReceiver's pushes and their analytics): the app id and client key come from the
     * manifest's meta-data, the server from the string parse_server.
     */
    public static void init(App app) {
        // With readAgain true the defaults are read on every call, yet settings already stored are
        // never overwritten.
        PreferenceManager.setDefaultValues(app, R.xml.browser_preferences, true);
        Parse.initialize(new Parse.Configuration.Builder(app).server(app.getString(R.string.parse_server)).build());
    }
}
