/*
 * Every SDK-dependent step of the ad web view goes through a helper, and ne picks the subclass for
 * the running SDK. This base is what SDKs below 11 get, so its steps do nothing. Callers read
 * false as "not done" and null as "use the default".
 */
package com.google.android.gms.b;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Set;

/**
 * Version-specific helper: what the running SDK can do for the ad web view. Subclasses override a
 * method from the SDK that brings the call (ln, then lo, lr, lp, lq, ls); here, for older SDKs, the
 * boolean steps do nothing and return false.
 */
public class lm {
    public WebChromeClient a(mx callback) {
        // ne passes this straight to setWebChromeClient, and null there leaves WebView's default
        // chrome client.
        return null;
    }

    public my a(mx callback, boolean parseResponse) {
        return new my(callback, parseResponse);
    }

    public Set a(Uri uri) {
        // Empty and immutable, so callers must not add to it.
        return Collections.emptySet();
    }

    public boolean a(DownloadManager.Request request) {
        return false;
    }

    public boolean a(Context ctx, WebSettings settings) {
        return false;
    }

    public boolean a(Window wnd) {
        return false;
    }

    /**
     * Pauses the web view; b(WebView) resumes it.
     */
    public boolean a(WebView wv) {
        return false;
    }

    public boolean b(View v) {
        return false;
    }

    public boolean b(WebView wv) {
        return false;
    }

    public boolean c(View v) {
        return false;
    }

    public String a(SslError error) {
        return null;
    }

    /**
     * The web view's default user agent.
     */
    public String a(Context ctx) {
        // Builds a throwaway WebView only to read its user agent, so each call costs a full view.
        return new WebView(ctx).getSettings().getUserAgentString();
    }

    public boolean a(View v) {
        // A view has a window token only while it is attached to a window.
        return v.getWindowToken() != null;
    }

    public ViewGroup.LayoutParams d() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
