/*
 * c_2 and nz call it with Volley's error wrapped.
 */
package com.google.android.gms.b;

/**
 * Told when a request fails.
 */
public interface ph {
    void a(rz error);
}
