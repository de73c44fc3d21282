/*
 * Pairs each interstitial placement with the string resource that holds its ad unit id, which
 * AdHelper.load reads.
 */
package com.welnevel.videodownloader.ui;

import com.mp4video.downloader.free.R;

/**
 * Where an interstitial shows, with the ad unit id it is requested under.
 */
public enum AdPlacement {
    /** On leaving the app. */
    POSTITIAL(R.string.ads_postitial),
    /** After a download is saved. */
    INTERSTITIAL_DOWNLOADS(R.string.ads_interstitial_downloads);

    /**
     * A string resource id, not the ad unit id itself; AdHelper resolves it with getString.
     */
    final int adUnitRes;

    AdPlacement(int adUnitRes) {
        this.adUnitRes = adUnitRes;
    }
}
