/*
 * Wraps the Volley response so nz subclasses read b; a stays for sy's header parsing.
 */
package com.google.android.gms.b;

import com.android.volley.NetworkResponse;

/**
 * A network response. Hands on to Volley's NetworkResponse; b is its body.
 */
public class mc {
    final NetworkResponse a;
    public final byte[] b;

    mc(NetworkResponse response) {
        this.a = response;
        this.b = response.data;
    }
}
