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
            synchronized (si.a) {
                if (a == null) {
                    a = new l[0];
                }
            }
        }

        return a;
    }

    public l() {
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
        return obj == this || obj instanceof l && this.a(obj);
    }

    @Override
    public int hashCode() {
        return 527 + this.d();
    }
}
