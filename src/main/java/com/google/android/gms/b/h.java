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
            synchronized (si.a) {
                if (a == null) {
                    a = new h[0];
                }
            }
        }

        return a;
    }

    public h() {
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
        return obj == this || obj instanceof h && this.a(obj);
    }

    @Override
    public int hashCode() {
        return 527 + this.d();
    }
}
