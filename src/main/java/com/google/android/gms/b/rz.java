/*
 * getCause() returns the error that c_2 or nz wrapped.
 */
package com.google.android.gms.b;

/**
 * Why a request failed; the cause is Volley's VolleyError.
 */
public class rz extends Exception {
    public rz(Throwable cause) {
        super(cause);
    }
}
