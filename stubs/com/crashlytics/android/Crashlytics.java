// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): the kit App.onCreate hands to
// Fabric.with; it reports no crashes anywhere.
package com.crashlytics.android;

public class Crashlytics {
}
