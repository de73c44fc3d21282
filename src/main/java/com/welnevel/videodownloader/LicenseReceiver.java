/*
 * An abstract receiver that subclasses complete with onReceive; register and unregister attach it
 * to, and detach it from, the app-local broadcast bus for the licence-expired action only.
 */
package com.welnevel.videodownloader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Receives the licence-expired broadcast (ACTION_LICENSE_EXPIRED, a local broadcast whose
 * Intent.EXTRA_TEXT may give the reason).
 */
public abstract class LicenseReceiver extends BroadcastReceiver {

    /**
     * Derived from the class's full name, so sender and receiver compute the same string.
     */
    public static final String ACTION_LICENSE_EXPIRED = LicenseReceiver.class.getName() + ".expired";

    public void register(Context context) {
        LocalBroadcastManager.getInstance(context).registerReceiver(this,
                new IntentFilter(ACTION_LICENSE_EXPIRED));
    }

    public void unregister(Context context) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
    }
}
