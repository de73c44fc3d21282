/*
 * Stores the build can target; AppConstants fixes it at GOOGLE_PLAY.
 */
package com.welnevel.videodownloader;

public enum StoreType {
    GOOGLE_PLAY,
    UNKNOWN
}
