/*
 * Answers an HTTP authentication challenge with the user name and password typed into the login
 * dialog. Both fields are read only when the button is clicked, so the latest input is used.
 */
package com.welnevel.videodownloader.view;

import android.content.DialogInterface;
import android.view.View;
import android.webkit.HttpAuthHandler;
import android.widget.EditText;

import com.mp4video.downloader.free.R;

class AuthProceedListener implements DialogInterface.OnClickListener {
    final TabWebViewClient parent;
    final View dialogView;
    final HttpAuthHandler handler;

    AuthProceedListener(TabWebViewClient parent, View dialogView, HttpAuthHandler handler) {
        this.parent = parent;
        this.dialogView = dialogView;
        this.handler = handler;
    }

    public void onClick(DialogInterface dialog, int whichButton) {
        String username = ((EditText) dialogView.findViewById(R.id.login)).getText().toString();
        String password = ((EditText) dialogView.findViewById(R.id.password)).getText().toString();
        // The view is the inflated login layout handed in by TabWebViewClient. Empty fields are
        // passed on as empty strings.
        handler.proceed(username, password);
    }
}
