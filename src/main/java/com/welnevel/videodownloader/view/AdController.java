/*
 * Sends the user to the app's store page from two places: a click on the BuyMe button and a
 * "remove_ads" local broadcast. Both paths end in openStore, which builds the store intent from
 * the running app's package name. The receiver is registered and unregistered by its owner in
 * pairs, since LocalBroadcastManager keeps it until unregister.
 */
package com.welnevel.videodownloader.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import com.welnevel.videodownloader.ui.AppStoreActivity;
import com.welnevel.videodownloader.util.IntentUtils;

/**
 * The BuyMe button's click: hides the button's balloon and opens the app's store page.
 */
public class AdController implements View.OnClickListener {
    private final BuyMeImageButton button;

    public AdController(BuyMeImageButton button) {
        this.button = button;
    }

    @Override
    public void onClick(View v) {
        // The balloon is closed before the store opens so it is not left showing.
        if (button.getPopup().isShowing()) button.getPopup().dismiss();
        openStore(v.getContext());
    }

    static void openStore(Context context) {
        // The running package's name is used, so each build opens its own listing.
        IntentUtils.startActivitySafely(context, AppStoreActivity.createIntent(context, context.getPackageName()));
    }

    /**
     * Opens the same store page for the "remove_ads" local broadcast that an ad banner's close
     * button (MoPubView) sends. A screen that shows banners registers one for its life.
     */
    public static class RemoveAdsReceiver extends BroadcastReceiver {
        /**
         * Used for registering, unregistering and opening the store; onReceive's own context
         * argument is ignored.
         */
        private final Context context;

        public RemoveAdsReceiver(Context context) {
            this.context = context;
        }

        public void register() {
            // Only local broadcasts from this process with action "remove_ads" reach this
            // receiver.
            LocalBroadcastManager.getInstance(context).registerReceiver(this, new IntentFilter("remove_ads"));
        }

        public void unregister() {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            openStore(this.context);
        }
    }
}
