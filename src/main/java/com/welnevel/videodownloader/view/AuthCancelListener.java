/*
 * Refuses an HTTP authentication challenge: the login dialog's negative button cancels the pending
 * handler, and no credentials are sent.
 */
package com.welnevel.videodownloader.view;

import android.content.DialogInterface;
import android.webkit.HttpAuthHandler;

class AuthCancelListener implements DialogInterface.OnClickListener {
    final TabWebViewClient parent;
    final HttpAuthHandler handler;

    AuthCancelListener(TabWebViewClient parent, HttpAuthHandler handler) {
        this.parent = parent;
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        handler.cancel();
    }
}
