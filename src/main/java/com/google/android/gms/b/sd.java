/*
 * Checked, unlike sb's errors; sk.b(sk) rethrows it as IllegalStateException.
 */
package com.google.android.gms.b;

import java.io.IOException;

/**
 * Thrown by sc when its buffer has no room left for what is written.
 */
public class sd extends IOException {
    sd(IOException cause) {
        super(cause.getMessage(), cause);
    }
}
