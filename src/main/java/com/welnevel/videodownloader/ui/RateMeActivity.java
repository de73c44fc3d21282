/*
 * Decides when to show a rating dialog and shows it, keeping all its state in the private "rating"
 * shared preferences: install time, last shown time, show count and two flags. showIfEligible
 * starts the activity only when installDelayMillis has passed since the recorded install time,
 * minIntervalMillis has passed since the last showing, rating is enabled, and never-show-again is
 * unset. onCreate builds a three-button dialog through DialogActivity, hides the negative button
 * until maxShows showings have been recorded, and records each new showing.
 */
package com.welnevel.videodownloader.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.App;

/**
 * Rating activity
 */
public class RateMeActivity extends DialogActivity {
    private static SharedPreferences preferences;
    protected static long installDelayMillis = 3 * DateUtils.HOUR_IN_MILLIS;
    protected static long minIntervalMillis = DateUtils.HOUR_IN_MILLIS;
    /**
     * Until the recorded show count reaches this, the negative button stays hidden.
     */
    protected static int maxShows = 3;
    private View.OnClickListener clickListener = new RateMeClickListener(this);

    /**
     * Conditions short-circuit in order; the very first call stamps the install time as now, so it
     * returns false until installDelayMillis has passed.
     */
    public static synchronized boolean showIfEligible(Context context) {
        if (getInstalledDuration() >= installDelayMillis
                && getTimeSinceLastShown() >= minIntervalMillis
                && !isRatingDisabled()
                && canShowAgain()) {

            Intent intent = new Intent(context, RateMeActivity.class);
            // A context that is not an activity has no task to start in, so a new task is
            // requested.
            if (!(context instanceof Activity)) intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            context.startActivity(intent);
            return true;
        } else {
            return false;
        }
    }

    protected static SharedPreferences getPreferences() {
        // Opened on first use and cached for later calls.
        if (preferences == null) {
            preferences = App.getContext().getSharedPreferences("rating", Context.MODE_PRIVATE);
        }
        return preferences;
    }

    protected static SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    protected static boolean isRatingDisabled() {
        // Rating counts as disabled until enabled=true is stored; a missing key reads as disabled.
        return !getPreferences().getBoolean("enabled", false);
    }

    public static boolean canShowAgain() {
        return !getPreferences().getBoolean("nevershowagain", false);
    }

    public static void neverShowAgain() {
        getEditor().putBoolean("nevershowagain", true).commit();
    }

    protected static long getInstalledDuration() {
        long installTime = getPreferences().getLong("installed", 0);
        // A stored 0 means no install time yet, so the first call stores now and returns 0.
        if (installTime == 0) {
            getEditor().putLong("installed", installTime = System.currentTimeMillis()).commit();
        }
        return System.currentTimeMillis() - installTime;
    }

    protected static long getTimeSinceLastShown() {
        // With no shownat stored, this is the full current epoch time, so the interval check
        // passes.
        return System.currentTimeMillis() - getPreferences().getLong("shownat", 0);
    }

    protected void recordShown() {
        // Each write commits synchronously; the count is read and then stored plus one, so 2
        // becomes 3.
        getEditor().putLong("shownat", System.currentTimeMillis()).commit();
        int shownCount = getPreferences().getInt("shown", 0);
        getEditor().putInt("shown", shownCount + 1).commit();
    }

    protected int getShownCount() {
        return getPreferences().getInt("shown", 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMessage(R.string.rateme_message);
        setTitle(R.string.app_name);
        setIcon(R.mipmap.ic_launcher);
        setImage(R.drawable.icon_rating);

        setNegativeButton(R.string.rateme_negative, clickListener);
        setPositiveButton(R.string.rateme_positive, clickListener);
        setNeutralButton(R.string.rateme_neutral, clickListener);

        // This runs before recordShown, so with maxShows 3 the counts seen are 0, 1 and 2 on the
        // first three showings, and the negative button first appears on the fourth.
        if (getShownCount() < maxShows) {
            getButton(DialogInterface.BUTTON_NEGATIVE).setVisibility(View.GONE);
        }

        // Counted once per showing, not again when the dialog is recreated.
        if (savedInstanceState == null) recordShown();
    }
}
