/*
 * Confirms a pending JavaScript dialog result when the positive button is clicked. TabChromeClient
 * pairs it with JsCancelListener on the same result.
 */
package com.welnevel.videodownloader.view;

import android.content.DialogInterface;
import android.webkit.JsResult;

class JsConfirmListener implements DialogInterface.OnClickListener {
    final TabChromeClient parent;
    final JsResult result;

    JsConfirmListener(TabChromeClient parent, JsResult result) {
        this.parent = parent;
        this.result = result;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        result.confirm();
    }
}
