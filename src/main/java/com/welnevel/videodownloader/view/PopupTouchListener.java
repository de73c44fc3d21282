/*
 * Closes the balloon when a touch lands outside its window.
 */
package com.welnevel.videodownloader.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches reaching the balloon's window: one outside the balloon closes it, the rest go on to the
 * balloon.
 */
class PopupTouchListener implements View.OnTouchListener {
    final PopupBalloon parent;

    PopupTouchListener(PopupBalloon parent) {
        this.parent = parent;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            parent.dismiss();
            return true;
        }
        // false leaves every other event to the view's usual handling.
        return false;
    }
}
