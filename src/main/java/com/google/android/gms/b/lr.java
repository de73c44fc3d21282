package com.google.android.gms.b;

/**
 * Helper for SDK 16; it adds nothing to lo and is the base of lp.
 */
class lr extends lo {
}
