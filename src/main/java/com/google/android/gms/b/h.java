/*
 * Reading goes through se.b(sb), so every field is kept and written back byte for byte.
 */
package com.google.android.gms.b;

/**
 * Message m holds in field 14 (m). It declares no fields of its own: what it reads, se keeps and
 * writes back as it was.
 */
public final class h extends se {
    private static volatile h[] a;

    /**
     * One shared zero-length array, created once under the si.a lock.
     */
    public static h[] a() {
        if (a == null) {
            // The second check under the lock keeps racing threads to one array.
            synchronized (si.a) {
                if (a == null) {
                    a = new h[0];
                }
            }
        }

        return a;
    }
}
