/*
 * Wraps a zzg so that each callback reaches the wrapped delegate first and then the stored mx,
 * through a() for zzaV and b() for zzaW.
 */
package com.google.android.gms.b;

import com.google.android.gms.ads.internal.overlay.zzg;

class nb implements zzg {
    private mx a;
    private zzg b;

    public nb(mx controller, zzg delegate) {
        this.a = controller;
        this.b = delegate;
    }

    @Override
    public void zzaV() {
        b.zzaV();
        a.a();
    }

    @Override
    public void zzaW() {
        b.zzaW();
        a.b();
    }
}
