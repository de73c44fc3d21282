/*
 * Turns the response's caching headers into the Cache.Entry that pg.a takes beside a result.
 */
package com.google.android.gms.b;

import com.android.volley.Cache;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * Cache entry from a response's headers. Hands on to Volley's HttpHeaderParser.
 */
public class sy {
    public static Cache.Entry a(mc response) {
        return HttpHeaderParser.parseCacheHeaders(response.a);
    }
}
