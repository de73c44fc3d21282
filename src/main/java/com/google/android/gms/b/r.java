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

    public r() {
        this.r_2 = null;
        this.s = -1;
    }

    @Override
    public sk b(sb in) {
        while (true) {
            int tag = in.a();
            if (tag == 0 || !this.a(in, tag)) {
                return this;
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        return obj == this || obj instanceof r && this.a(obj);
    }

    @Override
    public int hashCode() {
        return 527 + this.d();
    }
}
