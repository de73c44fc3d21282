/*
 * Keeps one MoPub interstitial per AdPlacement in a static map shared by every caller. load puts a
 * fresh interstitial with its own Listener in place of the old one. showInterstitial shows a ready
 * one or starts a load, while show loads one and shows it on arrival. The Listener drops an entry
 * once its ad fails or is dismissed, so the next request loads anew, and onDestroy destroys and
 * clears them all.
 */
package com.welnevel.videodownloader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

import java.util.EnumMap;
import java.util.Locale;

/**
 * Ad plumbing: whether ads show, and the interstitial of each placement. MainActivity adds it as
 * the "adcontroller" fragment, which keeps the downloads interstitial loaded while it lives.
 */
public class AdHelper extends Fragment {
    /**
     * Ads show in the unpaid app; nothing in the app turns them off.
     */
    private static final boolean adEnabled = true;
    /**
     * Static, so entries outlive any single fragment or activity. A placement never holds two
     * entries, because load removes the old one before it puts the new one.
     */
    private static final EnumMap<AdPlacement, MoPubInterstitial> interstitials = new EnumMap<>(AdPlacement.class);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preloads the downloads placement so that a later showInterstitial finds it ready.
        loadInterstitial(getActivity(), AdPlacement.INTERSTITIAL_DOWNLOADS);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys every placement's interstitial, including ones other callers loaded, then
        // empties the map so no destroyed instance is used again.
        for (MoPubInterstitial interstitial : interstitials.values())
            interstitial.destroy();
        interstitials.clear();
    }

    public static boolean isAdEnabled() {
        return adEnabled;
    }

    public static boolean shouldShowAds() {
        return isAdEnabled();
    }

    /**
     * Targeting keywords in the ad server's "key:value" form: the user's language and country.
     */
    public static String getKeywords() {
        // Example: a device set to French in Canada yields "m_lang:fr,m_country:CA".
        Locale locale = Locale.getDefault();
        return "m_lang:" + locale.getLanguage() + ",m_country:" + locale.getCountry();
    }

    /**
     * Loads the placement's interstitial, to be shown later by showInterstitial.
     */
    public static void loadInterstitial(Activity activity, AdPlacement placement) {
        load(activity, placement, false);
    }

    /**
     * Shows the placement's interstitial if one has loaded; otherwise starts loading one for the
     * next time.
     */
    public static void showInterstitial(Context context, AdPlacement placement) {
        MoPubInterstitial interstitial = interstitials.get(placement);
        // An entry that is ready is shown. An entry that is present but not ready is still
        // loading, so nothing happens and no second load starts. With no entry, a load starts, but
        // only when the context is an Activity, which load needs.
        if (interstitial != null && interstitial.isReady())
            interstitial.show();
        else if (interstitial == null && context instanceof Activity)
            loadInterstitial((Activity) context, placement);
    }

    /**
     * Loads the placement's interstitial and shows it as soon as it has loaded.
     */
    public static void show(Activity activity, AdPlacement placement) {
        load(activity, placement, true);
    }

    private static void load(Activity activity, AdPlacement placement, boolean showWhenLoaded) {
        // With ads off nothing is created or stored, so showInterstitial keeps finding no entry.
        if (!isAdEnabled()) return;
        // Releases any earlier interstitial of this placement, so the map never holds two for one
        // placement.
        MoPubInterstitial old = interstitials.remove(placement);
        if (old != null) old.destroy();
        MoPubInterstitial interstitial = new MoPubInterstitial(activity, activity.getString(placement.adUnitRes));
        // The listener gets the application context, used only for the dismissal broadcast, so it
        // holds no activity reference of its own.
        interstitial.setInterstitialAdListener(new Listener(activity.getApplicationContext(), placement, showWhenLoaded));
        interstitial.setKeywords(getKeywords());
        interstitials.put(placement, interstitial);
        interstitial.load();
    }

    /**
     * Shows a wanted interstitial once it loads; drops it when it fails or is closed, and tells
     * the app it was closed (the "avd.interstitial.dismissed" local broadcast).
     */
    private static class Listener implements MoPubInterstitial.InterstitialAdListener {
        private final Context context;
        private final AdPlacement placement;
        private final boolean showWhenLoaded;

        Listener(Context context, AdPlacement placement, boolean showWhenLoaded) {
            this.context = context;
            this.placement = placement;
            this.showWhenLoaded = showWhenLoaded;
        }

        @Override
        public void onInterstitialLoaded(MoPubInterstitial interstitial) {
            if (showWhenLoaded) interstitial.show();
        }

        @Override
        public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
            forget(interstitial);
        }

        @Override
        public void onInterstitialShown(MoPubInterstitial interstitial) {
        }

        @Override
        public void onInterstitialClicked(MoPubInterstitial interstitial) {
        }

        @Override
        public void onInterstitialDismissed(MoPubInterstitial interstitial) {
            forget(interstitial);
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("avd.interstitial.dismissed"));
        }

        private void forget(MoPubInterstitial interstitial) {
            // The identity check keeps a newer interstitial that load has since put under the same
            // placement. The old one is destroyed either way.
            if (interstitials.get(placement) == interstitial) interstitials.remove(placement);
            interstitial.destroy();
        }
    }
}
