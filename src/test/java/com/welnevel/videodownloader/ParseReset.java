/*
 * Works entirely through reflection on private static members of Parse. It first nulls
 * eventuallyQueue and then invokes destroy, passing null as the target to both because they are
 * static.
 */
package com.welnevel.videodownloader;

import com.parse.Parse;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Robolectric creates the App, and with it Parse's set-up, for every test, while Parse keeps that
 * set-up in static state that a second Parse.initialize refuses. Before each test's App is created
 * (so after the test before it), this tears the previous set-up down with Parse's own destroy().
 * Registered in META-INF/services, so it covers every Robolectric test.
 */
public class ParseReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        try {
            // Parse's command cache was made without its connectivity notifier (the app does not
            // ask for ACCESS_NETWORK_STATE) and fails in its onDestroy, so it is dropped first
            Field queue = Parse.class.getDeclaredField("eventuallyQueue");
            queue.setAccessible(true);
            queue.set(null, null);
            Method destroy = Parse.class.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(null);
        } catch (ReflectiveOperationException e) {
            // A missing field or method stops the setup here, as does an exception thrown inside
            // destroy, which invoke wraps in InvocationTargetException; the old Parse set-up is
            // never left in place.
            throw new IllegalStateException(e);
        }
    }
}
