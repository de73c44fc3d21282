/*
 * Holds one drop-down entry's display text, target URL and source.
 */
package com.welnevel.videodownloader.view;

/**
 * One entry of the URL field's drop-down. The origin (0-4) orders the entries: lower first.
 */
class Suggestion {
    /** the typed text as the search provider takes it */
    static final int ORIGIN_SEARCH = 0;
    /** a visited page */
    static final int ORIGIN_HISTORY = 1;

    /**
     * May be null; the adapter then shows the URL on the title line.
     */
    final String title;
    final String url;
    /**
     * Lower sorts first, so a search entry (0) comes before history entries (1).
     */
    final int origin;

    Suggestion(String title, String url, int origin) {
        this.title = title;
        this.url = url;
        this.origin = origin;
    }
}
