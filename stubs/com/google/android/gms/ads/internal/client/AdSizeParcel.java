// Stand-in for the Google Mobile Ads internal ad size (com.google.android.gms.ads.internal.client.
// AdSizeParcel): a plain value the ad web view factory (gms.b nd/ne) hands through. Ads never fill.
package com.google.android.gms.ads.internal.client;

public class AdSizeParcel {
}
