// Stand-in for the Google Mobile Ads internal SDK version info (com.google.android.gms.ads.internal.
// util.client.VersionInfoParcel): a plain value the ad web view factory (gms.b nd/ne) hands through.
package com.google.android.gms.ads.internal.util.client;

public class VersionInfoParcel {
}
