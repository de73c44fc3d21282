/*
 * Turns typed text into something a web view can load.
 */
package com.welnevel.videodownloader.util;

import android.webkit.URLUtil;

public class UrlUtils {
    static final String SEARCH_URL = "https://www.google.com/search?q=%s";

    /**
     * What the user typed as a loadable URL: a URL with a scheme as it is, a web address without
     * one with http:// added, anything else as a search for it.
     */
    public static String fixUrl(String input) {
        String url = input.trim();
        if (URLUtil.isValidUrl(url)) {
            return url;
        }
        if (UrlPatterns.WEB_URL.matcher(url).matches()) {
            return URLUtil.guessUrl(url);
        }
        // composeSearchUrl URL-encodes the text and puts it in place of %s.
        return URLUtil.composeSearchUrl(url, SEARCH_URL, "%s");
    }
}
