// Stand-in for Google Analytics' tracker (com.google.android.gms.analytics.Tracker): send() logs
// the hit and sends nothing.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {
    Tracker() {
    }

    public void send(Map<String, String> hit) {
        Log.d("Tracker", "hit " + hit);
    }
}
