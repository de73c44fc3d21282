// Stand-in for the Google Mobile Ads internal overlay listener (com.google.android.gms.ads.internal.
// overlay.zzg): told when an ad overlay pauses (zzaV) and resumes (zzaW) the ad under it.
package com.google.android.gms.ads.internal.overlay;

public interface zzg {
    void zzaV();

    void zzaW();
}
