/*
 * Tabs use it to open sibling tabs and to reach the hosting Activity and a Context through one
 * interface rather than the host's own class.
 */
package com.welnevel.videodownloader.controller;

import android.app.Activity;
import android.content.Context;

import com.welnevel.videodownloader.view.Tab;

/**
 * What the browser host gives its tabs: new windows, the activity and its context.
 */
public interface BrowserController {
    /**
     * Opens a new tab, loading url unless it is null, and returns it.
     */
    Tab openTab(String url);

    Activity getActivity();

    Context getContext();
}
