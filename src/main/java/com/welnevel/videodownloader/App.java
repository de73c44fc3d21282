/*
 * Initializes crash reporting, analytics, one-time flags, app setup and preferences when the
 * process starts, and keeps the application context in a static field for static helpers.
 * getTempDir and createTempFile read that field, so they work only after onCreate has run. The
 * service instance is held weakly, and it is set and read through a static getter and setter pair.
 */
package com.welnevel.videodownloader;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.crashlytics.android.Crashlytics;
import com.welnevel.videodownloader.preferences.AppPreferences;
import com.welnevel.videodownloader.util.AppInitializer;
import com.welnevel.videodownloader.util.FileUtils;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;

public class App extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        jonathanfinerty.once.Once.initialise(this);
        Fabric.with(this, new Crashlytics());
        AnalyticsTracker.init(this);
        // Stored before AppPreferences.init, which receives it, and before any later call to
        // getTempDir or createTempFile, which read it.
        appContext = getApplicationContext();

        // force the AsyncTask class to be loaded from the main thread
        try {
            Class.forName("android.os.AsyncTask");
        } catch (ClassNotFoundException ignored) {
        }

        AppInitializer.init(this);

        // init prefs
        AppPreferences.init(appContext);
    }

    /**
     * Weak reference, so registering the service here does not keep it alive. Once it is
     * collected, getServiceInstance returns null.
     */
    private static WeakReference<IDownload> listenerRef;

    /**
     * Returns null on any failure, such as a missing permission or no cached network fix.
     */
    public static Location getLastLocation(Context ctx) {
        try {
            LocationManager l = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
            return l.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        } catch (Throwable e) {
        }
        return null;
    }

    public static File getTempDir() {
        // Prefers the external cache. It falls back to the internal cache when external storage is
        // absent (null) or not writable.
        File tmpDir = appContext.getExternalCacheDir();
        if (tmpDir == null || !tmpDir.canWrite())
            tmpDir = appContext.getCacheDir();
        // All temp files share a ".tmp" subfolder. The mkdirs result is ignored.
        tmpDir = new File(tmpDir, ".tmp/");
        if (!tmpDir.exists())
            tmpDir.mkdirs();
        return tmpDir;
    }

    public static File createTempFile(String pkgName, String ext, boolean sharable)
            throws IOException {
        // File.createTempFile rejects prefixes shorter than three characters, so the name is
        // padded: null becomes "tmp" and "ab" becomes "ab0".
        if (pkgName == null)
            pkgName = "tmp";
        while (pkgName.length() < 3)
            pkgName += "0";

        File file = File.createTempFile(pkgName, ext, getTempDir());
        // Mode 0644 lets other apps read the file while only the owner writes it.
        if (sharable)
            FileUtils.setPermissions(file, 0644);
        return file;
    }

    /**
     * Returns null both when nothing was set and when the instance has been collected.
     */
    public static IDownload getServiceInstance() {
        WeakReference<IDownload> ref = listenerRef;
        return ref == null ? null : ref.get();
    }

    public static void setServiceInstance(IDownload i) {
        listenerRef = new WeakReference<>(i);
    }

    public static Context getContext() {
        return appContext;
    }
}
