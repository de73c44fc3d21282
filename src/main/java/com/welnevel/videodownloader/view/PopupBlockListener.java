/*
 * Blocks a popup by sending the creation message back without setting any WebView on its
 * transport. As a result, no new window is attached.
 */
package com.welnevel.videodownloader.view;

import android.content.DialogInterface;
import android.os.Message;

class PopupBlockListener implements DialogInterface.OnClickListener {
    final TabChromeClient parent;
    final Message message;

    PopupBlockListener(TabChromeClient parent, Message message) {
        this.parent = parent;
        this.message = message;
    }

    public void onClick(DialogInterface dialog, int which) {
        message.sendToTarget();
    }
}
