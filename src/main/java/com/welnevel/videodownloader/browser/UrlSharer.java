/*
 * A single callback; HistoryFragment requires its host activity to implement it.
 */
package com.welnevel.videodownloader.browser;

/**
 * Takes a URL chosen on a secondary screen back to the browser.
 */
public interface UrlSharer {
    void shareUrl(String url);
}
