/*
 * Supplies the finish step for an IoTask that owns one Closeable: after compute, the resource is
 * flushed if it is Flushable and then closed, and a close failure is rethrown or ignored according
 * to closeQuietly.
 */
package com.welnevel.videodownloader.util;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/**
 * Helpful task that ensures closure of resource.
 *
 */
public abstract class ClosingTask extends IoTask {

    private final Closeable resource;
    private final boolean closeQuietly;

    protected ClosingTask(Closeable resource, boolean closeQuietly) {
        this.resource = resource;
        this.closeQuietly = closeQuietly;
    }

    @Override
    protected void finish() throws IOException {
        // A flush failure propagates in both modes, and then close is never reached.
        if (resource instanceof Flushable)
            ((Flushable) resource).flush();
        if (closeQuietly)
            try {
                resource.close();
            } catch (IOException ignored) {
            }
        else
            resource.close();
    }
}
