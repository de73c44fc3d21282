package com.welnevel.videodownloader.util;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharsetEncoder;

/**
 * Abstracts outputing with a specific encoding charcter set.
 *
 */
public class EncodingOutputStream extends BufferedOutputStream {
    private CharsetEncoder encoder;

    public EncodingOutputStream writeText(String value) throws IOException {
        // Bytes are written from index 0 up to the buffer's limit.
        ByteBuffer bb = this.encoder.encode(CharBuffer.wrap(value));
        super.write(bb.array(), 0, bb.limit());
        return this;
    }

    protected EncodingOutputStream(OutputStream out, CharsetEncoder encoder) {
        super(out);
        this.encoder = encoder;
    }
}
