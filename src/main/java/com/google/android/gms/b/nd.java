/*
 * Builds mx objects by passing every argument unchanged to ne.a. The overload without a zzd passes
 * null in its place, so both forms share one construction path and differ only in that last
 * listener.
 */
package com.google.android.gms.b;

import android.content.Context;

import com.google.android.gms.ads.internal.client.AdSizeParcel;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzd;

@jr
public class nd {

    public mx a(Context context, AdSizeParcel adSizeParcel, boolean z, boolean z2, ao internalTester, VersionInfoParcel version) {
        return ne.a(context, adSizeParcel, z, z2, internalTester, version, null);
    }

    public mx a(Context context, AdSizeParcel adSizeParcel, boolean z, boolean z2, ao internalTester, VersionInfoParcel version, zzd internalListener) {
        return ne.a(context, adSizeParcel, z, z2, internalTester, version, internalListener);
    }
}
