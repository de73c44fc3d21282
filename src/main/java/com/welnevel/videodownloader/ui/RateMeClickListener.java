/*
 * Tells the buttons apart by comparing the clicked view with the activity's buttons, acts on
 * positive or negative, and always finishes the activity.
 */
package com.welnevel.videodownloader.ui;

import android.content.DialogInterface;
import android.view.View;

import com.welnevel.videodownloader.util.IntentUtils;

/**
 * The rating dialog's buttons: positive opens the app's market page, negative ("never") stores
 * never-show-again, neutral ("later") only closes. Each one closes the dialog.
 */
public class RateMeClickListener implements View.OnClickListener {
    private final RateMeActivity activity;

    public RateMeClickListener(RateMeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Compares by identity, so one listener instance can serve all three buttons. Any other
        // view, the neutral button included, only finishes the activity.
        if (view == activity.getButton(DialogInterface.BUTTON_POSITIVE)) {
            IntentUtils.openMarketPage(activity, activity.getPackageName());
        } else if (view == activity.getButton(DialogInterface.BUTTON_NEGATIVE)) {
            RateMeActivity.neverShowAgain();
        }
        activity.finish();
    }
}
