/*
 * The size is counted before writing so the output array fits exactly; s caches that count between
 * e() and f().
 */
package com.google.android.gms.b;

/**
 * Base of every message: b(sb) merges what is read, a(sc) writes, b() counts what a(sc) writes.
 */
public abstract class sk {
    // Size last counted by e(); -1 until then.
    protected volatile int s = -1;

    public abstract sk b(sb input);

    public void a(sc output) throws sd {
    }

    protected int b() {
        return 0;
    }

    /**
     * Counts the size and keeps it for f().
     */
    public int e() {
        int size = this.b();
        this.s = size;
        return size;
    }

    public int f() {
        // A real size is never negative, so -1 means not yet counted.
        if (this.s < 0) {
            this.e();
        }

        return this.s;
    }

    /**
     * The message as bytes.
     */
    public static final byte[] b(sk msg) {
        // A message that writes more than it counted fails with sd; one that writes less fails in
        // output.a().
        byte[] out = new byte[msg.e()];
        sc output = sc.a(out);
        try {
            msg.a(output);
        } catch (sd e) {
            throw new IllegalStateException("Message wrote more than its size", e);
        }
        output.a();
        return out;
    }
}
