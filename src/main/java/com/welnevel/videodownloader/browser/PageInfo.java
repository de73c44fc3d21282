/*
 * Holds a page's URL and title exactly as given, null included; both fields are final, so an
 * instance never changes.
 */
package com.welnevel.videodownloader.browser;

/**
 * The URL and title of the page a browser tab shows.
 */
public class PageInfo {
    private final String url;
    private final String title;

    public PageInfo(String url, String title) {
        this.url = url;
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }
}
