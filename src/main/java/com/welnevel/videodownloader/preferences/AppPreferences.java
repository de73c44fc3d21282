/*
 * Static access to the app's default shared preferences, holding the download folder, user agent,
 * JavaScript and autofit settings; init() must run before any other method, since they all read
 * the fields it sets.
 */
package com.welnevel.videodownloader.preferences;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.webkit.WebSettings;


/**
 * The settings the preferences screen edits, read from the app's default shared preferences.
 */
public class AppPreferences {
    /**
     * Keys shared with the preference screens; PreferencesPage writes the folder under the same
     * key.
     */
    public static final String KEY_DOWNLOAD_FOLDER = "download_folder";
    public static final String KEY_USER_AGENT = "user_agent";
    public static final String KEY_JAVASCRIPT = "javascript";
    public static final String KEY_AUTOFIT = "autofit";

    /**
     * The application context is kept rather than the one passed in, so no activity is held.
     */
    private static Context context;
    private static SharedPreferences preferences;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        preferences = PreferenceManager.getDefaultSharedPreferences(context);
    }

    /**
     * The chosen download folder, or the public Downloads folder until one is chosen.
     */
    public static String getDownloadDirectory() {
        // The null default tells an unset folder apart from a chosen one.
        String path = preferences.getString(KEY_DOWNLOAD_FOLDER, null);
        if (path == null) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        }
        return path;
    }

    /**
     * The user agent set on the browser screen; when empty, the web view's own.
     */
    public static String getUserAgent() {
        // The empty default means the web view's own user agent is used.
        String userAgent = preferences.getString(KEY_USER_AGENT, "");
        if (userAgent.length() == 0) {
            return WebSettings.getDefaultUserAgent(context);
        }
        return userAgent;
    }

    /**
     * The remote session reads its settings from the same preferences.
     */
    public static SharedPreferences getRemoteSessionConfig() {
        return preferences;
    }

    public static void apply(WebSettings settings) {
        settings.setJavaScriptEnabled(preferences.getBoolean(KEY_JAVASCRIPT, true));
        // One preference drives both overview mode and the wide viewport; both default to true, as
        // JavaScript does.
        boolean autofit = preferences.getBoolean(KEY_AUTOFIT, true);
        settings.setLoadWithOverviewMode(autofit);
        settings.setUseWideViewPort(autofit);
        settings.setUserAgentString(getUserAgent());
    }
}
