package com.google.android.gms.b;

/**
 * Marks the library's entry classes (lx, nd).
 */
public @interface jr {
}
