package com.welnevel.videodownloader.util;

import java.io.IOException;
import java.util.concurrent.Callable;

/**
 * Helpful task that makes it easier to handle several tasks involves I/O.
 *
 */
public abstract class IoTask implements Callable {


    protected IoTask() {
    }

    /**
     * Runs compute() and then always finish(), rethrowing I/O failures as unchecked
     * WrappedIoException.
     */
    @Override
    public Object call() {
        Object result;
        // an I/O failure of compute() takes precedence over one raised by finish()
        boolean ignoreFinishError = false;

        try {

            result = compute();

        } catch (IOException ex) {
            // Set before throwing so the finally block sees it.
            ignoreFinishError = true;
            throw new WrappedIoException(ex);

        } catch (WrappedIoException ex) {
            ignoreFinishError = true;
            throw ex;

        } finally {
            try {
                finish();
            } catch (IOException ex) {
                // A finish() failure surfaces only if compute() returned or threw some other
                // RuntimeException, which it then replaces.
                if (!ignoreFinishError)
                    throw new WrappedIoException(ex);
            }
        }

        return result;
    }

    /**
     * Compute the results. Errors will be thrown.
     *
     */
    protected abstract Object compute() throws IOException;

    /**
     * Finish any cleanup, closure, or notification after the compute finishes.
     */
    protected abstract void finish() throws IOException;
}
