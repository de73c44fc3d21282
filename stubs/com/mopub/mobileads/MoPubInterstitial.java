// Stand-in for MoPub's interstitial (com.mopub.mobileads.MoPubInterstitial): never fills.
// Written from SaveActivity's calls: load() reports NO_FILL to the listener, isReady() stays
// false and show() shows nothing.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    public interface InterstitialAdListener {
        void onInterstitialLoaded(MoPubInterstitial interstitial);

        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);

        void onInterstitialShown(MoPubInterstitial interstitial);

        void onInterstitialClicked(MoPubInterstitial interstitial);

        void onInterstitialDismissed(MoPubInterstitial interstitial);
    }

    private InterstitialAdListener listener;

    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    /**
     * Keywords are dropped here, unlike MoPub, which adds them to the ad request.
     */
    public void setKeywords(String keywords) {
    }

    /**
     * Reports NO_FILL to the listener on the main thread, after this call returns.
     */
    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    /**
     * Nothing is ever loaded, so nothing shows.
     */
    public boolean show() {
        return false;
    }

    public void destroy() {
        listener = null;
    }
}
