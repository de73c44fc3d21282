/*
 * Checks that text written through EncodingOutputStream reaches the wrapped byte stream encoded by
 * the given CharsetEncoder.
 */
package com.welnevel.videodownloader.util;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;

public class EncodingOutputStreamTest {

    @Test
    public void writtenTextReachesTheStreamInItsEncoding() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The empty braces make an anonymous subclass; writeText returns the stream so calls
        // chain, and after close the buffer must hold the UTF-8 bytes of both pieces, with é as
        // two bytes.
        new EncodingOutputStream(bytes, StandardCharsets.UTF_8.newEncoder()) {
        }.writeText("clip é").writeText(".mp4").close();
        assertArrayEquals("clip é.mp4".getBytes(StandardCharsets.UTF_8), bytes.toByteArray());
    }
}
