/*
 * Round-trips messages: sk.b turns a message into bytes, and read wraps bytes with sb.a and parses
 * them into a new m. The tests then compare objects, hash codes, sizes and bytes. The hand-written
 * byte arrays in two tests are described by their own comments.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

public class MessageTest {
    private static m read(byte[] bytes) {
        return new m().a(sb.a(bytes));
    }

    @Test
    public void messageWithEveryFieldRoundTrips() {
        m msg = new m();
        msg.a = new String[] {"a1", "a2"};
        msg.b = new String[] {"b"};
        msg.c = new r[] {new r()};
        msg.d = new l[] {new l()};
        msg.e = new i[] {new i()};
        msg.f = new i[] {new i(), new i()};
        msg.g = new i[] {new i()};
        n ad = new n();
        ad.a = new int[] {1, -2, 300};
        ad.j = new int[] {7};
        msg.h = new n[] {ad};
        msg.i_3 = "i";
        msg.j = "j";
        msg.k = "";
        msg.l_2 = "l";
        msg.m = new h();
        msg.n_2 = 1.5F;
        msg.o = true;
        msg.p = new String[] {"p1", "p2", "p3"};
        msg.q = 42;

        byte[] bytes = sk.b(msg);
        m back = read(bytes);

        // The size e() reports must equal the number of bytes sk.b produced.
        assertEquals(msg.e(), bytes.length);
        assertEquals(msg, back);
        assertEquals(msg.hashCode(), back.hashCode());
        assertArrayEquals(new int[] {1, -2, 300}, back.h[0].a);
        assertEquals("", back.k);
    }

    @Test
    public void packedRunReadsAsRepeatedValues() {
        // Field 2 (b) as one length-delimited run of 1, 2, 3, then field 3 (c) as a single value.
        n msg = new n().a(sb.a(new byte[] {18, 3, 1, 2, 3, 24, 9}));

        // All three values from the single run land in b, and c still takes its one plain value.
        assertArrayEquals(new int[] {1, 2, 3}, msg.b);
        assertArrayEquals(new int[] {9}, msg.c);
    }

    @Test
    public void negativeZeroIsWrittenAndZeroIsNot() {
        m zero = new m();
        m negativeZero = new m();
        negativeZero.n_2 = -0.0F;

        // An untouched message writes no bytes at all. -0.0F is expected to be written even though
        // -0.0F == 0.0F in Java, and comparing floatToIntBits checks that the sign bit came back.
        assertEquals(0, sk.b(zero).length);
        m back = read(sk.b(negativeZero));
        assertEquals(Float.floatToIntBits(-0.0F), Float.floatToIntBits(back.n_2));
        assertEquals(negativeZero, back);
    }

    @Test
    public void unknownFieldsSurviveAndAreWrittenLast() {
        // Field 30 (varint 5), which m does not know, then field 17 (q) = 7.
        m msg = read(new byte[] {(byte) 0xF0, 0x01, 5, (byte) 0x88, 0x01, 7});

        byte[] written = sk.b(msg);
        assertEquals(7, msg.q);
        // The rewritten bytes hold the same two fields, with q first and the unknown field after
        // it.
        assertArrayEquals(new byte[] {(byte) 0x88, 0x01, 7, (byte) 0xF0, 0x01, 5}, written);
        assertEquals(msg, read(written));
        m plain = new m();
        plain.q = 7;
        // A message with only q = 7 differs from msg, so the kept unknown field takes part in
        // equality.
        assertNotEquals(plain, msg);
    }
}
