/*
 * Only a(...) makes one, so every pg is a success; failures go to ph as rz instead.
 */
package com.google.android.gms.b;

import com.android.volley.Cache;
import com.android.volley.Response;

/**
 * A parsed response. Hands on to Volley's Response.
 */
public class pg {
    final Response a;

    private pg(Response response) {
        this.a = response;
    }

    public static pg a(Object result, Cache.Entry entry) {
        return new pg(Response.success(result, entry));
    }
}
