/*
 * Build-wide constants: the store target and a chain of URIs, each built from the previous one by
 * appending one path segment, so VIDEO_URI ends in gettingstarted/video.
 */
package com.welnevel.videodownloader;

import android.net.Uri;

public class AppConstants {
    public static final boolean IS_AVD_BUILD = "mp4videodownloaderFree".startsWith("avd");
    public static final StoreType STORE = StoreType.GOOGLE_PLAY;

    public static final Uri HOME_URI = Uri.parse("http://www.homepage.example");
    public static final Uri GETTING_STARTED_URI = HOME_URI.buildUpon().appendPath("gettingstarted").build();
    public static final Uri VIDEO_URI = GETTING_STARTED_URI.buildUpon().appendPath("video").build();
}
