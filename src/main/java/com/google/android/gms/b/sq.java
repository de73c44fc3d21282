/*
 * Gives readers the empty arrays and the run counting they need to size repeated fields before
 * filling them.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.WireFormatNano;

import java.io.IOException;

/**
 * Wire-format helpers. Hands on to protobuf-javanano's WireFormatNano.
 */
public final class sq {
    public static final int[] a = WireFormatNano.EMPTY_INT_ARRAY;
    public static final String[] f = WireFormatNano.EMPTY_STRING_ARRAY;

    private sq() {
    }

    /**
     * How many entries the run of tag starting at the current entry holds; the input stays where
     * it was.
     */
    public static final int a(sb input, int tag) {
        try {
            // The first tag of the run has already been read; three entries of that tag in a row
            // give 3.
            return WireFormatNano.getRepeatedFieldArrayLength(input.a, tag);
        } catch (IOException e) {
            throw sb.a(e);
        }
    }
}
