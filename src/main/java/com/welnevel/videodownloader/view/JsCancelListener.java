/*
 * Rejects a pending JavaScript dialog result both on a negative button click and when the dialog
 * is dismissed with back or an outside touch. The page's dialog call gets an answer either way.
 */
package com.welnevel.videodownloader.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsCancelListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    final TabChromeClient parent;
    final JsResult result;

    JsCancelListener(TabChromeClient parent, JsResult result) {
        this.parent = parent;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        result.cancel();
    }

    public void onCancel(DialogInterface dialog) {
        result.cancel();
    }
}
