/*
 * Holds what ne passes in and forwards pause and resume to the SDK helper, so callers need not
 * check the SDK.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzd;

/**
 * The ad web view, as ne sets it up. a() pauses it and b() resumes it, through the version helper.
 */
public class mx extends WebView {
    /**
     * Chosen by ne for the running SDK; only a() and b() use it here.
     */
    private final lm a;
    final AdSizeParcel b;
    final boolean c;
    final boolean d;
    final ao e;
    final VersionInfoParcel f;
    final zzd g;

    /**
     * Besides building the WebView, only stores its arguments; ne sets the settings and both
     * clients afterwards.
     */
    mx(Context context, lm helper, AdSizeParcel adSize, boolean z, boolean z2, ao internalTester, VersionInfoParcel version, zzd internalListener) {
        super(context);
        this.a = helper;
        this.b = adSize;
        this.c = z;
        this.d = z2;
        this.e = internalTester;
        this.f = version;
        this.g = internalListener;
    }

    public void a() {
        // The cast picks the pause step; a(mx) would make a chrome client.
        this.a.a((WebView) this);
    }

    /**
     * b(WebView) is the helper's resume step.
     */
    public void b() {
        this.a.b(this);
    }
}
