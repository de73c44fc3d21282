/*
 * Keeps the view it serves; nj extends it for SDK 14.
 */
package com.google.android.gms.b;

import android.webkit.WebChromeClient;

/**
 * The chrome client ln hands out (SDK 11 on).
 */
class nh extends WebChromeClient {
    final mx a;

    nh(mx view) {
        this.a = view;
    }
}
