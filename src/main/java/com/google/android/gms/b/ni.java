/*
 * Adds nothing to my; the constructor passes both arguments up.
 */
package com.google.android.gms.b;

/**
 * The web view client ln hands out (SDK 11 on).
 */
class ni extends my {
    ni(mx view, boolean parseResponse) {
        super(view, parseResponse);
    }
}
