package com.google.android.gms.b;

/**
 * Message m holds in field 2 (the repeated c). It declares no fields of its own: what it reads,
 * se keeps and writes back as it was.
 */
public final class r extends se {
    private static volatile r[] a;

    /**
     * One shared zero-length array, created once under the si.a lock.
     */
    public static r[] a() {
        if (a == null) {
            synchronized (si.a) {
                if (a == null) {
                    a = new r[0];
                }
            }
        }

        return a;
    }
}
