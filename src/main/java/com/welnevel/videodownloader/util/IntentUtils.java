/*
 * Builds store intents for the store fixed in AppConstants.STORE and reads package metadata for
 * the running app. An intent builder returns null when the store has no case, and
 * startActivitySafely turns both a null intent and one with no handler into false, so a builder's
 * result can be passed straight to the launcher.
 */
package com.welnevel.videodownloader.util;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;

import com.welnevel.videodownloader.App;
import com.welnevel.videodownloader.AppConstants;
import com.welnevel.videodownloader.StoreType;

public class IntentUtils {
    /**
     * Returns true only when the intent was non-null and an activity accepted it. A missing
     * handler is logged, with the app's package name as the tag.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        if (intent != null) {
            try {
                context.startActivity(intent);
                return true;
            } catch (ActivityNotFoundException e) {
                Log.e(context.getPackageName(), e.getMessage(), e);
            }
        }
        return false;
    }

    public static Intent createRateIntent(Context context) {
        Intent i = null;

        // Stores without a case here leave i null.
        switch (AppConstants.STORE) {
            case GOOGLE_PLAY:
                // The publisher-search intent is built only for package names with this prefix, so
                // other apps get null even on Google Play.
                if (context.getPackageName().startsWith("com.examplepublisher")) {
                    Uri uri = Uri.parse("market://search?q=pub:ExamplePublisher");
                    i = new Intent(Intent.ACTION_VIEW, uri);
                    // FLAG_ACTIVITY_NEW_TASK lets the intent start from a non-activity context,
                    // such as the application context.
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                break;
        }

        return i;
    }

    public static Intent createShareIntent(String packageName) {
        return createShareIntentFor(AppConstants.STORE, packageName);
    }

    public static Intent createShareIntentFor(StoreType store, String packageName) {
        Intent i = null;

        switch (store) {
            case GOOGLE_PLAY:
                // The shared text is the store's web details address for packageName, so
                // recipients without the store app can still open it.
                Uri uri = Uri.parse(String.format("http://market.android.com/details?id=%s", packageName));
                i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_TEXT, uri.toString());
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
        }

        return i;
    }

    public static Intent createMarketIntent(Context context, String packageName) {
        return createMarketIntentFor(context, AppConstants.STORE, packageName);
    }

    public static Intent createMarketIntentFor(Context context, StoreType store, String packageName) {
        Intent i = null;
        Uri uri;

        switch (store) {
            case GOOGLE_PLAY:
                // The market scheme opens the store app's own page for packageName rather than a
                // web page.
                uri = Uri.parse(String.format("market://details?id=%s", packageName));
                i = new Intent(Intent.ACTION_VIEW, uri);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
        }

        return i;
    }

    public static void openMarketPage(Context context, String packageName) {
        // With no store case the builder returns null, and startActivitySafely then does nothing.
        startActivitySafely(context, createMarketIntentFor(context, AppConstants.STORE, packageName));
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            return pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {

        }

        // -1 signals that the app's own package could not be looked up.
        return -1;
    }

    public static String getAppLabel(Context context) {
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai = null;

        try {
            ai = pm.getApplicationInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            // unable to retrieve app info
        }

        // Falls back to the fixed text (unknown) when the app info cannot be read.
        return ai != null ? (String) pm.getApplicationLabel(ai) : "(unknown)";
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // Only whether the lookup succeeds matters, and NameNotFoundException is the
            // not-installed signal.
            context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            return true;
        } catch (PackageManager.NameNotFoundException nnf) {
            return false;
        }
    }

    private static PackageManager getAppPackageManager() {
        // Uses the application-wide context from App, so the two lookups below do not depend on
        // the caller's context.
        return App.getContext().getPackageManager();
    }

    public static Intent getLaunchIntent(Context context) {
        return getAppPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    public static Drawable getActivityIcon(ComponentName name) throws PackageManager.NameNotFoundException {
        return getAppPackageManager().getActivityIcon(name);
    }
}
