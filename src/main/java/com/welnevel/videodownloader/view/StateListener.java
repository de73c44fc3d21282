/*
 * Gives the two values the URL field reports on focus change: editing while focused, normal
 * otherwise.
 */
package com.welnevel.videodownloader.view;

/**
 * Told when the URL field starts or stops being edited.
 */
public interface StateListener {
    int STATE_NORMAL = 0;
    int STATE_EDITING = 1;

    void onStateChanged(int state);
}
