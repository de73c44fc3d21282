/*
 * One latch marks completion: b(value) or cancel counts it down once under the object's lock. get
 * waits on it, then reads the value or throws CancellationException.
 */
package com.google.android.gms.b;

import java.util.concurrent.CancellationException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/**
 * A future completed by b(value). Only the first of b(value) and cancel counts.
 */
public class mh implements ml {
    private final CountDownLatch a = new CountDownLatch(1);
    private Object b;
    private boolean c;

    public void b(Object value) {
        synchronized (this) {
            // A count of zero means already finished, so later values are dropped.
            if (this.a.getCount() == 0) {
                return;
            }
            this.b = value;
            this.a.countDown();
        }
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        synchronized (this) {
            if (this.a.getCount() == 0) {
                // Returns false once finished; mayInterruptIfRunning is ignored.
                return false;
            }
            this.c = true;
            this.a.countDown();
            return true;
        }
    }

    @Override
    public synchronized boolean isCancelled() {
        return this.c;
    }

    @Override
    public boolean isDone() {
        return this.a.getCount() == 0;
    }

    @Override
    public Object get() throws InterruptedException {
        // Waits with no bound; a(), being locked, sees the value or flag written before the
        // countdown.
        this.a.await();
        return this.a();
    }

    @Override
    public Object get(long timeout, TimeUnit unit) throws InterruptedException, TimeoutException {
        // await returns false when time runs out before completion.
        if (!this.a.await(timeout, unit)) {
            throw new TimeoutException();
        }
        return this.a();
    }

    private synchronized Object a() {
        if (this.c) {
            throw new CancellationException();
        }
        return this.b;
    }
}
