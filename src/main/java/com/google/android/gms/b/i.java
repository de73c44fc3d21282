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
            synchronized (si.a) {
                if (a == null) {
                    a = new i[0];
                }
            }
        }

        return a;
    }

    public i() {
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
        return obj == this || obj instanceof i && this.a(obj);
    }

    @Override
    public int hashCode() {
        return 527 + this.d();
    }
}
