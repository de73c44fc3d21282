// Stand-in for a Google Mobile Ads internal listener (com.google.android.gms.ads.internal.zzd): the
// ad web view factory (gms.b nd/ne) only hands it through, nothing calls it.
package com.google.android.gms.ads.internal;

public interface zzd {
}
