/*
 * Decides what a touch on the balloon does, letting the balloon's own listener act first.
 */
package com.welnevel.videodownloader.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touches on the balloon itself: the balloon's own touch listener gets them first; otherwise a tap
 * closes the balloon.
 */
class PopupTouchInterceptor implements View.OnTouchListener {
    final PopupBalloon parent;

    PopupTouchInterceptor(PopupBalloon parent) {
        this.parent = parent;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (parent.touchListener != null && parent.touchListener.onTouch(v, event)) return true;
        // Only the finger lifting closes the balloon, so a gesture is never cut short at its down
        // event.
        if (event.getAction() == MotionEvent.ACTION_UP) parent.dismiss();
        // Always consumed, so touches never pass through the balloon.
        return true;
    }
}
