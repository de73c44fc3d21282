/*
 * Tests DownloadProvider built on the app's content resolver and package name. Each test first
 * writes small real files into the app's files directory and records them with
 * addCompletedDownload. It then checks one of three things that follow: the completion broadcast
 * handled by DownloadReceiver, the notification's click intent, or filtering by id together with
 * remove.
 */
package com.welnevel.videodownloader;

import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.welnevel.videodownloader.providers.downloads.DownloadProvider;
import com.welnevel.videodownloader.providers.downloads.DownloadQuery;
import com.welnevel.videodownloader.ui.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DownloadProviderTest {

    private static final String APK = "application/vnd.android.package-archive";

    private Application app;
    private DownloadProvider provider;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        provider = new DownloadProvider(app.getContentResolver(), app.getPackageName());
    }

    private File file(String name) throws Exception {
        // Each file holds ten zero bytes, matching the length 10 the tests pass with it.
        File file = new File(app.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[10]);
        out.close();
        return file;
    }

    @Test
    public void completeActionReportsRowAndStartsInstall() throws Exception {
        File apk = file("install-app.apk");
        long id = provider.addCompletedDownload("install-app.apk", "example.com", false, APK,
                apk.getPath(), 10, false);

        // Calling onReceive directly skips broadcast delivery; the id in EXTRA_DOWNLOAD_ID is what
        // ties the intent to the stored row.
        new DownloadReceiver().onReceive(app,
                new Intent("com.mp4video.downloader.free.intent.action.DOWNLOAD_COMPLETE")
                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));

        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(manager).getCompletedDownloadsCount());
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(Uri.parse("file://" + apk.getPath()), install.getData());
        assertEquals(APK, install.getType());
    }

    @Test
    public void notificationClickOpensDownloadsDrawer() throws Exception {
        // The last argument is true here and false in the other tests, and only this test expects
        // a notification.
        provider.addCompletedDownload("clip.mp4", "example.com", false, "video/mp4",
                file("clip.mp4").getPath(), 10, true);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(manager).getAllNotifications().get(0);
        // The main looper is run after sending, so anything the send posts has happened before the
        // started activity is read.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        Intent main = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(main.getBooleanExtra("open_drawer", false));
    }

    @Test
    public void filterByIdAndRemoveTouchOnlyThatDownload() throws Exception {
        File first = file("first.mp4");
        File second = file("second.mp4");
        long firstId = provider.addCompletedDownload("first.mp4", "a", false, "video/mp4", first.getPath(), 10, false);
        long secondId = provider.addCompletedDownload("second.mp4", "b", false, "video/mp4", second.getPath(), 10, false);

        // filterById limits the cursor to the second row, although two rows exist.
        Cursor c = provider.query(new DownloadQuery().filterById(secondId));
        assertEquals(1, c.getCount());
        assertTrue(c.moveToFirst());
        assertEquals("second.mp4", c.getString(c.getColumnIndex("title")));
        c.close();

        // remove returns how many rows it dropped and also deletes the row's file; the other file
        // and row stay.
        assertEquals(1, provider.remove(new long[]{firstId}));
        assertFalse(first.exists());
        assertTrue(second.exists());
        c = provider.query(new DownloadQuery());
        assertEquals(1, c.getCount());
        c.close();
    }
}
