/*
 * Fetches a URL as text through Volley and turns its callbacks into pi and ph calls, so callers
 * never see Volley types.
 */
package com.google.android.gms.b;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * A request for the body as a string. Sent as GET, or as a form POST when a() gives parameters.
 * Hands on to Volley's StringRequest.
 */
public class c_2 extends StringRequest {
    /**
     * The body string goes unchanged to pi; a VolleyError reaches ph wrapped in rz.
     */
    public c_2(String url, final pi listener, final ph errorListener) {
        super(Method.DEPRECATED_GET_OR_POST, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.a(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                errorListener.a(new rz(error));
            }
        });
    }

    /**
     * The form parameters; none by default.
     */
    public Map a() {
        return null;
    }

    /**
     * Volley reads this to pick the method: null or an empty map from a() means GET, anything else
     * a form POST.
     */
    @Override
    protected Map<String, String> getParams() {
        return this.a();
    }
}
