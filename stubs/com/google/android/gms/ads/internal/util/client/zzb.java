// Stand-in for the Google Mobile Ads internal logger (com.google.android.gms.ads.internal.util.client.
// zzb): zzaE(String) writes one log line.
package com.google.android.gms.ads.internal.util.client;

import android.util.Log;

public final class zzb {
    private zzb() {
    }

    public static void zzaE(String message) {
        Log.d("Ads", message);
    }
}
