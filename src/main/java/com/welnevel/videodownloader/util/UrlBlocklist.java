/*
 * Decides by host alone whether a URL belongs to a listed site.
 */
package com.welnevel.videodownloader.util;

import android.net.Uri;

import java.util.Locale;

/**
 * Sites whose videos the app must not download; their pages show the bundled block page.
 */
public class UrlBlocklist {
    /**
     * Entries are lower case, as the host is lowered before comparing.
     */
    private static final String[] HOSTS = {"youtube.com", "youtu.be"};

    /**
     * True for a listed host and its subdomains ("m.youtube.com"), not for names merely ending
     * alike ("notyoutube.com").
     */
    public static boolean isBlocked(String url) {
        String host = Uri.parse(url).getHost();
        // A URL without a host, such as a relative path, is never blocked.
        if (host == null) {
            return false;
        }
        // Locale.US keeps lower-casing the same whatever the device language.
        host = host.toLowerCase(Locale.US);
        for (String blocked : HOSTS) {
            if (host.equals(blocked) || host.endsWith("." + blocked)) {
                return true;
            }
        }
        return false;
    }
}
