// Stand-in for MoPub's banner view (com.mopub.mobileads.MoPubView): never fills.
// Written from the app's callers (view.MoPubView, DownloadView, SaveActivity); no ad is ever
// requested or shown, so loadAd() leaves the view empty.
package com.mopub.mobileads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

public class MoPubView extends FrameLayout {
    private String adUnitId;

    public MoPubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * Ignored here, unlike MoPub, which sends keywords with each ad request.
     */
    public void setKeywords(String keywords) {
    }

    /**
     * Ignored; MoPub's view would turn its timed ad refresh on or off.
     */
    public void setAutorefreshEnabled(boolean enabled) {
    }

    /**
     * Never fills: the view stays empty.
     */
    public void loadAd() {
        Log.d("MoPubView", "no fill for ad unit " + adUnitId);
    }

    /**
     * Replaces the content with the given ad view, centered.
     */
    public void setAdContentView(View view) {
        removeAllViews();
        addView(view, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void destroy() {
        removeAllViews();
    }

    /**
     * The activity this view lives in, or null when its context wraps none.
     */
    public Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
