// Stand-in for MoPub's conversion tracker (com.mopub.mobileads.MoPubConversionTracker):
// AnalyticsTracker.trackAppOpen calls it; nothing is reported anywhere.
package com.mopub.mobileads;

import android.app.Activity;

public class MoPubConversionTracker {
    public void reportAppOpen(Activity activity) {
    }
}
