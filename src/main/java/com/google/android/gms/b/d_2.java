/*
 * Builds a started queue from Volley's own parts, caching responses on disk under the app's cache
 * directory.
 */
package com.google.android.gms.b;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * Makes and starts the request queue, as Volley.newRequestQueue does on SDK 9 and later: a disk
 * cache in the cache directory and HttpURLConnection for the network. (Volley.newRequestQueue
 * itself also links the Apache HttpClient path, which current SDKs no longer carry.)
 */
public class d_2 {
    public static og a(Context ctx) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(ctx.getCacheDir(), "volley")), new BasicNetwork(new HurlStack()));
        // Without start() the queue accepts requests through og but never processes them.
        queue.start();
        return new og(queue);
    }
}
