/*
 * Subclasses see only mc, pg and rz; Volley's request, response and error types stay inside this
 * class.
 */
package com.google.android.gms.b;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A request: a(mc) parses the response on a network thread, a(Object) delivers the result on the
 * main thread; failures go to the ph. Hands on to Volley's Request.
 */
public abstract class nz extends Request {
    public nz(int method, String url, final ph listener) {
        super(method, url, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                listener.a(new rz(error));
            }
        });
    }

    protected abstract pg a(mc response);

    protected abstract void a(Object response);

    @Override
    protected Response parseNetworkResponse(NetworkResponse response) {
        // The pg's inner Response goes back to Volley; a pg from pg.a is always a success.
        return this.a(new mc(response)).a;
    }

    @Override
    protected void deliverResponse(Object response) {
        // Volley passes the parsed result here, and it reaches a(Object) unchanged.
        this.a(response);
    }
}
