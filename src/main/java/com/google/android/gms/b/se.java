/*
 * Fields a subclass does not read are copied raw into r_2 and appended unchanged on write, so
 * unknown data survives a round trip. Size, equality and hash all count these bytes.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Message that keeps the fields it does not know, as read (tag included), and writes them after
 * its own.
 */
public abstract class se extends sk {
    // Kept fields, each a byte[] of its tag and value.
    protected List r_2;

    /**
     * Keeps the field whose tag was just read. False for an end-group tag, which ends the message.
     */
    protected final boolean a(sb input, int tag) {
        // The tag was already read, so its varint length is subtracted from the position; after a
        // 2-byte tag ending at 10, start is 8. This assumes the tag was written in its shortest
        // form.
        int start = input.n() - CodedOutputByteBufferNano.computeRawVarint32Size(tag);
        if (!input.b(tag)) {
            return false;
        }

        // Made only when needed, so messages with nothing kept leave it null.
        if (this.r_2 == null) {
            this.r_2 = new ArrayList();
        }

        // Copies tag and value together, from start to where skipping stopped.
        this.r_2.add(input.a(start, input.n() - start));
        return true;
    }

    @Override
    public void a(sc output) throws sd {
        if (this.r_2 != null) {
            for (int i = 0; i < this.r_2.size(); ++i) {
                output.d((byte[]) this.r_2.get(i));
            }
        }
    }

    @Override
    protected int b() {
        // The tags are inside the kept bytes, so their lengths make up the whole size.
        int size = 0;
        if (this.r_2 != null) {
            for (int i = 0; i < this.r_2.size(); ++i) {
                size += ((byte[]) this.r_2.get(i)).length;
            }
        }

        return size;
    }

    /**
     * Compares the kept fields; none kept equals an empty list.
     */
    protected final boolean a(Object obj) {
        // equals checks the class first, so this cast holds when called from there.
        List other = ((se) obj).r_2;
        if (this.r_2 == null || this.r_2.isEmpty()) {
            return other == null || other.isEmpty();
        }

        if (other == null || other.size() != this.r_2.size()) {
            return false;
        }

        for (int i = 0; i < this.r_2.size(); ++i) {
            // Order counts: the same fields kept in another order compare unequal.
            if (!Arrays.equals((byte[]) this.r_2.get(i), (byte[]) other.get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Hash of the kept fields, 0 when none are kept.
     */
    protected final int d() {
        int code = 0;
        if (this.r_2 != null) {
            for (int i = 0; i < this.r_2.size(); ++i) {
                code = code * 31 + Arrays.hashCode((byte[]) this.r_2.get(i));
            }
        }

        return code;
    }

    /**
     * Reads a message with no fields of its own: every field is kept as it was.
     */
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
        return obj == this || obj != null && obj.getClass() == this.getClass() && this.a(obj);
    }

    @Override
    public int hashCode() {
        return 527 + this.d();
    }
}
