/*
 * Every read wraps a CodedInputByteBufferNano call and turns its IOException into an unchecked
 * IllegalArgumentException, so message readers declare nothing. Limits let a nested message be
 * read in place, and positions let se copy raw field bytes.
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedInputByteBufferNano;

import java.io.IOException;

/**
 * Message reader over a byte array. Hands on to protobuf-javanano's CodedInputByteBufferNano.
 * Malformed input throws IllegalArgumentException.
 */
public final class sb {
    final CodedInputByteBufferNano a;

    private sb(CodedInputByteBufferNano in) {
        this.a = in;
    }

    public static sb a(byte[] data) {
        return new sb(CodedInputByteBufferNano.newInstance(data));
    }

    static IllegalArgumentException a(IOException e) {
        // Keeps the library's message and the IOException as the cause.
        return new IllegalArgumentException(e.getMessage(), e);
    }

    /**
     * The next tag, or 0 at the end of the input (or of the current limit).
     */
    public int a() {
        try {
            return this.a.readTag();
        } catch (IOException e) {
            throw a(e);
        }
    }

    /**
     * Merges a length-delimited message into msg.
     */
    public void a(sk msg) {
        // Reads the length prefix and limits input to it, so msg.b stops when a() returns 0 at the
        // end of the nested bytes; e.g. a length of 5 lets msg read exactly 5 bytes.
        int oldLimit = c(h());
        msg.b(this);
        try {
            // The nested message must end at its limit, not at an end-group tag, or this throws.
            this.a.checkLastTagWas(0);
        } catch (IOException e) {
            throw a(e);
        }
        // Restores the outer limit so reading continues after the nested message.
        d(oldLimit);
    }

    /**
     * Skips the value of the field whose tag was just read; false for an end-group tag.
     */
    public boolean b(int tag) {
        try {
            return this.a.skipField(tag);
        } catch (IOException e) {
            throw a(e);
        }
    }

    public float c() {
        try {
            return this.a.readFloat();
        } catch (IOException e) {
            throw a(e);
        }
    }

    public int e() {
        try {
            return this.a.readInt32();
        } catch (IOException e) {
            throw a(e);
        }
    }

    public boolean f() {
        try {
            return this.a.readBool();
        } catch (IOException e) {
            throw a(e);
        }
    }

    public String g() {
        try {
            return this.a.readString();
        } catch (IOException e) {
            throw a(e);
        }
    }

    public int h() {
        try {
            // No tag is read; this is how length prefixes are taken.
            return this.a.readRawVarint32();
        } catch (IOException e) {
            throw a(e);
        }
    }

    /**
     * Limits reading to the next length bytes; returns the old limit for d(int).
     */
    public int c(int length) {
        try {
            return this.a.pushLimit(length);
        } catch (IOException e) {
            throw a(e);
        }
    }

    public void d(int oldLimit) {
        this.a.popLimit(oldLimit);
    }

    public int l() {
        return this.a.getBytesUntilLimit();
    }

    public int n() {
        // Offset within the byte array; se subtracts the tag size from it to find where a field
        // began.
        return this.a.getPosition();
    }

    public void e(int position) {
        this.a.rewindToPosition(position);
    }

    byte[] a(int position, int length) {
        return this.a.getData(position, length);
    }
}
