/*
 * Every field read lands in se's kept list, so writing reproduces the input bytes.
 */
package com.google.android.gms.b;

/**
 * Message m holds in field 3 (the repeated d). It declares no fields of its own: what it reads,
 * se keeps and writes back as it was.
 */
public final class l extends se {
    private static volatile l[] a;

    /**
     * One shared zero-length array, created once under the si.a lock.
     */
    public static l[] a() {
        if (a == null) {
            // Checked again inside the lock; volatile makes the new array visible to other
            // threads.
            synchronized (si.a) {
                if (a == null) {
                    a = new l[0];
                }
            }
        }

        return a;
    }
}
