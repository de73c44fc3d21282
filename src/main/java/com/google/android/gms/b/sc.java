/*
 * Messages are written into an array sized beforehand by sk.e(), so the writes must add up to
 * exactly the counted size. Running out of room raises sd, a checked exception, in place of the
 * library's IOException; writing too little shows up in a().
 */
package com.google.android.gms.b;

import com.google.protobuf.nano.CodedOutputByteBufferNano;

import java.io.IOException;

/**
 * Message writer over a fixed byte array. Hands on to protobuf-javanano's CodedOutputByteBufferNano;
 * the static b(...) and c(...) give the sizes the matching writes take.
 */
public final class sc {
    private final CodedOutputByteBufferNano a;

    private sc(CodedOutputByteBufferNano out) {
        this.a = out;
    }

    public static sc a(byte[] buffer) {
        return new sc(CodedOutputByteBufferNano.newInstance(buffer));
    }

    public void a(int field, String value) throws sd {
        try {
            this.a.writeString(field, value);
        } catch (IOException e) {
            throw new sd(e);
        }
    }

    /**
     * Length-delimited: the tag, the message size, then the message itself.
     */
    public void a(int field, sk value) throws sd {
        try {
            // Wire type 2 marks length-delimited data.
            this.a.writeTag(field, 2);
            // f() reuses the size counted earlier; if the message changed since then, the length
            // written no longer matches its bytes, and the buffer overflows or stays short.
            this.a.writeRawVarint32(value.f());
        } catch (IOException e) {
            throw new sd(e);
        }
        // Outside the try because a(sc) already throws sd.
        value.a(this);
    }

    public void a(int field, float value) throws sd {
        try {
            this.a.writeFloat(field, value);
        } catch (IOException e) {
            throw new sd(e);
        }
    }

    public void a(int field, int value) throws sd {
        try {
            this.a.writeInt32(field, value);
        } catch (IOException e) {
            throw new sd(e);
        }
    }

    public void a(int field, boolean value) throws sd {
        try {
            this.a.writeBool(field, value);
        } catch (IOException e) {
            throw new sd(e);
        }
    }

    /**
     * Writes bytes as they are, e.g. a kept field with its tag.
     */
    void d(byte[] raw) throws sd {
        try {
            this.a.writeRawBytes(raw);
        } catch (IOException e) {
            throw new sd(e);
        }
    }

    /**
     * Throws IllegalStateException unless the buffer was filled exactly.
     */
    public void a() {
        this.a.checkNoSpaceLeft();
    }

    /**
     * NoTag sizes count only the value, without its tag.
     */
    public static int b(String value) {
        return CodedOutputByteBufferNano.computeStringSizeNoTag(value);
    }

    public static int b(int value) {
        return CodedOutputByteBufferNano.computeInt32SizeNoTag(value);
    }

    public static int b(int field, String value) {
        return CodedOutputByteBufferNano.computeStringSize(field, value);
    }

    public static int b(int field, float value) {
        return CodedOutputByteBufferNano.computeFloatSize(field, value);
    }

    public static int b(int field, int value) {
        return CodedOutputByteBufferNano.computeInt32Size(field, value);
    }

    public static int b(int field, boolean value) {
        return CodedOutputByteBufferNano.computeBoolSize(field, value);
    }

    /**
     * Calling e() here also stores the size that a(int, sk) later reads through f(). For field 1
     * and a 3-byte message: 1 tag byte, 1 length byte and 3 bytes make 5.
     */
    public static int c(int field, sk value) {
        int size = value.e();
        return CodedOutputByteBufferNano.computeTagSize(field) + CodedOutputByteBufferNano.computeRawVarint32Size(size) + size;
    }
}
