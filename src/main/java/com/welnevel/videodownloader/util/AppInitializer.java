package com.welnevel.videodownloader.util;

import android.preference.PreferenceManager;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.App;

public class AppInitializer {
    /**
     * Stores the defaults the browser preference file declares for every setting not yet set, so
     * the settings read the same before the preferences screen was ever opened.
     */
    public static void init(App app) {
        PreferenceManager.setDefaultValues(app, R.xml.browser_preferences, true);
    }
}
