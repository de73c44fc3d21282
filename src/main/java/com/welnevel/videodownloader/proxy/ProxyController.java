package com.welnevel.videodownloader.proxy;

import android.net.Uri;

/**
 * The proxy library as ProxyService drives it.
 */
public interface ProxyController {

    /**
     * Starts listening; ProxyService.READY_ACTION is sent once it does.
     */
    void start();

    /**
     * Stops accepting connections.
     */
    void stop();

    /**
     * Ends the connections still open.
     */
    void destroy();

    /**
     * Makes a download of uri bound for the file of destination.
     */
    void startDownload(Uri uri, Uri destination, String mimeType);
}
