package com.welnevel.videodownloader.view;

/**
 * Receives what happens in the URL field.
 */
public interface UrlInputListener {
    /** The suggestion drop-down closed. */
    void onDismiss();

    /** A URL or search text was entered, typed or picked from the suggestions. */
    void onUrlEntered(String url, String title, String favicon);

    /** The typed text changed and is being looked up. */
    void onQuery(String query);
}
