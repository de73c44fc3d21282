// Stand-in for Fabric's start-up call (io.fabric.sdk.android.Fabric.with(Context, kits)), as
// App.onCreate makes it: the crash-reporting kits are accepted and nothing is started or reported.
package io.fabric.sdk.android;

import android.content.Context;

import com.crashlytics.android.Crashlytics;

public class Fabric {
    private Fabric() {
    }

    public static void with(Context context, Crashlytics... kits) {
    }
}
