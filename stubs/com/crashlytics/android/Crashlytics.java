// Stand-in for Crashlytics (com.crashlytics.android.Crashlytics): the kit App.onCreate hands to
// d.a.a.a.e_2.a; it reports no crashes anywhere.
package com.crashlytics.android;

public class Crashlytics {
}
