// Stand-in for MoPub's error codes (com.mopub.mobileads.MoPubErrorCode): only the no-fill code
// the stand-in interstitial reports.
package com.mopub.mobileads;

public enum MoPubErrorCode {
    NO_FILL
}
