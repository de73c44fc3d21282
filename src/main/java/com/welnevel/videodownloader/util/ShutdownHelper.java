/*
 * Flushes the web view's cookie store to disk before the app exits.
 */
package com.welnevel.videodownloader.util;

import android.app.Activity;
import android.webkit.CookieSyncManager;

/**
 * Work done before the app quits for good.
 */
public class ShutdownHelper {
    /**
     * Writes the browser's cookies to storage, so sign-ins survive the process ending.
     */
    public static void prepare(Activity activity) {
        // createInstance returns the shared sync manager, creating it on first call, and must
        // precede sync.
        CookieSyncManager.createInstance(activity).sync();
    }
}
