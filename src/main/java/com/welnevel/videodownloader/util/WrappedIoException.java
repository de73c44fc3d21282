/*
 * Unchecked wrapper for an IOException. getCause is narrowed, so it and getIOException both return
 * the wrapped exception.
 */
package com.welnevel.videodownloader.util;

import java.io.IOException;

/**
 * Converts checked {@link IOException} into unchecked exception.
 *
 */
public class WrappedIoException extends RuntimeException {

    @Override
    public Throwable getCause() {
        return getIOException();
    }

    protected WrappedIoException(IOException cause) {
        super(cause);
    }

    public IOException getIOException() {
        return (IOException) super.getCause();
    }
}
