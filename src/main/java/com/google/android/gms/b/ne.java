/*
 * Picks the SDK helper once per view and builds mx with it. The helper then configures the
 * settings and supplies both clients.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.os.Build;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzd;

/**
 * Makes the ad web view: the helper for the running SDK sets up its settings and gives its chrome
 * and view clients; z goes to the view client.
 */
public class ne {
    public static mx a(Context context, AdSizeParcel adSizeParcel, boolean z, boolean z2, ao internalTester, VersionInfoParcel version, zzd internalListener) {
        lm helper = a(Build.VERSION.SDK_INT);
        mx view = new mx(context, helper, adSizeParcel, z, z2, internalTester, version, internalListener);
        // The boolean result is not checked; lm returns false and changes nothing.
        helper.a(context, view.getSettings());
        view.setWebChromeClient(helper.a(view));
        view.setWebViewClient(helper.a(view, z));
        return view;
    }

    static lm a(int sdk) {
        // The highest bound is tested first, so each SDK gets the newest helper it meets: 18 gives
        // lp, 13 gives ln, 10 gives lm.
        if (sdk >= 19) {
            return new ls();
        } else if (sdk >= 17) {
            return new lp();
        } else if (sdk >= 14) {
            return new lo();
        } else if (sdk >= 11) {
            return new ln();
        }

        return new lm();
    }
}
