/*
 * Records a finished page load in the platform's visited-history store on the tab's background
 * executor. Any error from the provider is swallowed, so a failed update never escapes this task.
 */
package com.welnevel.videodownloader.view;

import android.provider.Browser;

import com.welnevel.videodownloader.App;

class HistoryUpdater implements Runnable {
    private String url;

    HistoryUpdater(String url) {
        this.url = url;
    }

    public void run() {
        try {
            Browser.updateVisitedHistory(App.getContext().getContentResolver(), url, true);
        } catch (Throwable t) {
            // ignore
        }
    }
}
