/*
 * Holds the address pattern that the URL field and URL fixing share, taken from the platform's own
 * web URL pattern.
 */
package com.welnevel.videodownloader.util;

import android.util.Patterns;

import java.util.regex.Pattern;

public class UrlPatterns {
    /**
     * A web address, with or without its http(s)/rtsp/ftp scheme: "example.com/a", "https://example.com".
     */
    public static final Pattern WEB_URL = Patterns.WEB_URL;
}
