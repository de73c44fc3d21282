/*
 * Adds no class lookup of its own: every request goes to the application context's class loader,
 * which is passed as the parent.
 */
package com.welnevel.videodownloader;

import android.content.Context;

/**
 * The class loader the proxy library is loaded through: it resolves the library's classes from
 * the application's own code.
 */
public class Loader extends ClassLoader {

    public Loader(Context context) {
        super(context.getClassLoader());
    }
}
