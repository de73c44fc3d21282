/*
 * Requests go in through a(Request), and the same request comes back, so callers can keep it and
 * cancel it later.
 */
package com.google.android.gms.b;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Request queue. Hands on to Volley's RequestQueue.
 */
public class og {
    private final RequestQueue a;

    og(RequestQueue queue) {
        this.a = queue;
    }

    public Request a(Request request) {
        return this.a.add(request);
    }
}
