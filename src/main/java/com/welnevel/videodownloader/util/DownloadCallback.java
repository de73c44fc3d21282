/*
 * Receives how an HttpDownloadTask ended: either an exception or the final HTTP status line.
 */
package com.welnevel.videodownloader.util;

import org.apache.http.StatusLine;

/**
 * Told on the main thread how an HttpDownloadTask ended.
 */
public interface DownloadCallback {

    /**
     * The request failed, or was answered with an error status.
     */
    void onDownloadError(Exception error);

    void onDownloadComplete(StatusLine statusLine);
}
