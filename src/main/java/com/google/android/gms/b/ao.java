package com.google.android.gms.b;

/**
 * Internal tester handed through nd to the ad web view.
 */
public class ao {
}
