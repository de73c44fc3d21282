/*
 * Adds nothing to nh; the constructor passes the view up.
 */
package com.google.android.gms.b;

/**
 * The chrome client lo hands out (SDK 14 on).
 */
class nj extends nh {
    nj(mx view) {
        super(view);
    }
}
