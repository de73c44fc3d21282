/*
 * Receives, through addDownload, each download the proxy creates.
 */
package com.welnevel.videodownloader.proxy;

import com.welnevel.videodownloader.IDownload;

/**
 * Takes the downloads the proxy makes of the media it sees.
 */
public interface DownloadHost {

    void addDownload(IDownload download);
}
