/*
 * Black full-window frame that holds a page's fullscreen video view. It swallows all touches and
 * turns a back-key press into an exit from fullscreen through the chrome client that created it.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

class FullscreenContainer extends FrameLayout {
    /**
     * Held weakly so the container does not keep the chrome client alive. Once the client has been
     * collected, every key event is reported as unhandled.
     */
    private WeakReference clientRef;

    public FullscreenContainer(Context context, WebChromeClient client) {
        super(context);
        clientRef = new WeakReference(client);
        this.setBackgroundColor(Color.BLACK);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        WebChromeClient client = (WebChromeClient) clientRef.get();
        if (client == null) {
            // client gone, event not handled
            return false;
        } else if (KeyEvent.KEYCODE_BACK == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            // should handle back button
            client.onHideCustomView();
            // Only the key-down is acted on and consumed, so the matching key-up goes through the
            // default dispatch.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Returning true keeps touches from reaching the views beneath the fullscreen container.
     */
    @Override
    public boolean onTouchEvent(MotionEvent evt) {
        // consume all touch events
        return true;
    }
}
