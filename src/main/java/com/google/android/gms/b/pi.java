/*
 * c_2 calls a with the response body as a String.
 */
package com.google.android.gms.b;

/**
 * Told the result of a request that succeeded.
 */
public interface pi {
    void a(Object response);
}
