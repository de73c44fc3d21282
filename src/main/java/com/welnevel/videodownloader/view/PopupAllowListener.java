/*
 * Lets a held-back popup through by replaying the window-creation request into
 * TabChromeClient.onCreateWindow with userGesture forced to true. That second call opens the
 * window instead of asking the user again.
 */
package com.welnevel.videodownloader.view;

import android.content.DialogInterface;
import android.os.Message;

class PopupAllowListener implements DialogInterface.OnClickListener {
    final TabChromeClient parent;
    final android.webkit.WebView view;
    final boolean isDialog;
    final Message message;

    PopupAllowListener(TabChromeClient parent, android.webkit.WebView view, boolean isDialog, Message message) {
        this.parent = parent;
        this.view = view;
        this.isDialog = isDialog;
        this.message = message;
    }

    public void onClick(DialogInterface dialog, int which) {
        parent.onCreateWindow(view, isDialog, true, message);
    }
}
