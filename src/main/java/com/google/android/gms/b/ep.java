/*
 * Implementations get the web view that received the message, with its parameters.
 */
package com.google.android.gms.b;

import java.util.Map;

/**
 * Handles a message the ad page sends, with its parameters.
 */
public interface ep {
    void zza(mx controller, Map parameters);
}
