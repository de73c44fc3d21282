/*
 * Reads through se.b(sb); each field it carries is kept and rewritten unchanged.
 */
package com.google.android.gms.b;

/**
 * Message m holds in fields 4, 5 and 6 (the repeated e, f and g). It declares no fields of its
 * own: what it reads, se keeps and writes back as it was.
 */
public final class i extends se {
    private static volatile i[] a;

    /**
     * One shared zero-length array, created once under the si.a lock.
     */
    public static i[] a() {
        if (a == null) {
            // Rechecked under the lock so two threads that both saw null make only one array.
            synchronized (si.a) {
                if (a == null) {
                    a = new i[0];
                }
            }
        }

        return a;
    }
}
