/*
 * Keeps the view it serves and the flag ne passes as z; h, i and j act on that view directly, not
 * through the SDK helper.
 */
package com.google.android.gms.b;

import android.webkit.WebViewClient;

/**
 * The ad web view's client. h() starts the view again, i() stops it and j() cancels its loading.
 */
public class my extends WebViewClient {
    final mx a;
    final boolean b;

    public my(mx view, boolean parseResponse) {
        this.a = view;
        this.b = parseResponse;
    }

    public void h() {
        this.a.onResume();
    }

    public void i() {
        this.a.onPause();
    }

    public void j() {
        this.a.stopLoading();
    }
}
