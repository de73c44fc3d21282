/*
 * Message classes lock on a when lazily making shared arrays, and they compare repeated fields
 * with these helpers.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.InternalNano;

/**
 * Message helpers. Hands on to protobuf-javanano's InternalNano: the lazy-init lock and array
 * equality and hashes where null and empty arrays are the same.
 */
public final class si {
    public static final Object a = InternalNano.LAZY_INIT_LOCK;

    private si() {
    }

    public static boolean a(int[] x, int[] y) {
        // Null and empty count as equal, e.g. a(null, new int[0]) is true.
        return InternalNano.equals(x, y);
    }

    public static boolean a(Object[] x, Object[] y) {
        return InternalNano.equals(x, y);
    }

    public static int a(int[] x) {
        return InternalNano.hashCode(x);
    }

    public static int a(Object[] x) {
        return InternalNano.hashCode(x);
    }
}
