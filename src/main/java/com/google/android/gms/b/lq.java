package com.google.android.gms.b;

/**
 * Helper for SDK 18; it adds nothing to lp and is the base of ls.
 */
class lq extends lp {
}
