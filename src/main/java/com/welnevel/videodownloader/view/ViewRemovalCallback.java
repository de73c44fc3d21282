/*
 * Declares one callback, whose implementers receive the app's own WebView subclass rather than the
 * platform class.
 */
package com.welnevel.videodownloader.view;

/**
 * Told when a closing tab's web view has been taken off the screen.
 */
public interface ViewRemovalCallback {
    void onViewRemoved(WebView view);
}
