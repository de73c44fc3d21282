/*
 * Checks how ClosingTask.call orders compute, flush and close on its resource, and which
 * IOException it reports, wrapped in WrappedIoException, when more than one step fails. The
 * Resource fake records which steps ran and throws whatever exception a test sets. A last case
 * covers StreamUtils.readStream.
 */
package com.welnevel.videodownloader.util;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class IoTaskTest {

    /**
     * flushed and closed are set before any configured throw, so a test can see that a step was
     * reached even when it failed.
     */
    static class Resource implements Closeable, Flushable {
        boolean flushed, closed;
        IOException onClose, onFlush;

        @Override
        public void flush() throws IOException {
            flushed = true;
            if (onFlush != null)
                throw onFlush;
        }

        @Override
        public void close() throws IOException {
            closed = true;
            if (onClose != null)
                throw onClose;
        }
    }

    /**
     * Builds a task whose compute returns "done" or throws the given failure; quietly is passed
     * straight to ClosingTask.
     */
    static ClosingTask task(Resource resource, boolean quietly, final IOException failure) {
        return new ClosingTask(resource, quietly) {
            @Override
            protected Object compute() throws IOException {
                if (failure != null)
                    throw failure;
                return "done";
            }
        };
    }

    @Test
    public void finishFlushesAndClosesAfterCompute() {
        Resource resource = new Resource();
        // On success the result is returned and the resource has been both flushed and closed.
        assertEquals("done", task(resource, false, null).call());
        assertTrue(resource.flushed && resource.closed);
    }

    @Test
    public void computeFailureWinsOverCloseFailure() {
        Resource resource = new Resource();
        IOException computeError = new IOException("compute");
        resource.onClose = new IOException("close");
        try {
            // The compute exception is reported as the cause even though close also fails, and
            // close still runs.
            task(resource, false, computeError).call();
            fail();
        } catch (WrappedIoException e) {
            assertSame(computeError, e.getCause());
            assertTrue(resource.closed);
        }
    }

    @Test
    public void closeFailureSurfacesUnlessQuiet() {
        Resource resource = new Resource();
        resource.onClose = new IOException("close");
        try {
            task(resource, false, null).call();
            fail();
        } catch (WrappedIoException e) {
            assertSame(resource.onClose, e.getIOException());
        }
        // Quiet mode swallows the close failure, so the same resource, with onClose still set, now
        // yields "done".
        assertEquals("done", task(resource, true, null).call());

        // quiet covers close() only: a flush failure still surfaces and close() is not reached
        Resource flushFails = new Resource();
        flushFails.onFlush = new IOException("flush");
        try {
            task(flushFails, true, null).call();
            fail();
        } catch (WrappedIoException e) {
            assertSame(flushFails.onFlush, e.getCause());
            assertTrue(!flushFails.closed);
        }
    }

    @Test
    public void readStreamJoinsLines() {
        // Lines are joined with no separator and both "\n" and "\r\n" endings are dropped:
        // "a\nb\r\n" becomes "ab".
        assertEquals("ab", StreamUtils.readStream(new ByteArrayInputStream("a\nb\r\n".getBytes())));
    }
}
