/*
 * Turns a parameter map into at most one call on the stored my. A start key calls h(); otherwise a
 * stop key calls i(); otherwise a cancel key calls j(); if none is present, nothing happens.
 */
package com.google.android.gms.b;

import java.util.Map;

class nc implements ep {
    final my a;

    nc(my handler) {
        a = handler;
    }

    @Override
    public void zza(mx controller, Map parameters) {
        if (parameters.keySet().contains("start")) {
            a.h();
        } else if (parameters.keySet().contains("stop")) {
            a.i();
        } else if (parameters.keySet().contains("cancel")) {
            a.j();
        }
    }
}
