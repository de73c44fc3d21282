/*
 * Reacts to two broadcast actions. A notification click opens MainActivity with its drawer
 * requested open and asks for a rating. A download-complete broadcast looks up the saved download
 * row by id and reports the finished file to the system DownloadManager. If that file is an APK
 * whose title starts with "install", it also launches the package installer. All lookup work runs
 * inside one try block, so any failure is logged and the cursor is always closed.
 */
package com.welnevel.videodownloader;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import com.welnevel.videodownloader.providers.downloads.DownloadProvider;
import com.welnevel.videodownloader.providers.downloads.DownloadQuery;
import com.welnevel.videodownloader.ui.MainActivity;
import com.welnevel.videodownloader.util.ErrorLogger;

public class DownloadReceiver extends BroadcastReceiver {

    @SuppressLint("NewApi")
    @Override
    public void onReceive(final Context context, Intent intent) {

        if (intent.getAction().equals("com.mp4video.downloader.free.intent.action.DOWNLOAD_NOTIFICATION_CLICKED")) {
            Intent i = new Intent(context, MainActivity.class);
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // MainActivity reads this extra to open its navigation drawer on launch.
            i.putExtra("open_drawer", true);
            context.startActivity(i);
            MainActivity.requestRateMe();
            return;

        } else if (intent.getAction().equals("com.mp4video.downloader.free.intent.action.DOWNLOAD_COMPLETE")) {

            // -1 is the default when the extra is absent, and in that case nothing is done.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (downloadId != -1) {
                DownloadProvider savedDownloads = new DownloadProvider(context.getContentResolver(),
                        context.getPackageName());
                Cursor c = null;
                try {
                    // The filter selects at most the one row with this id. moveToFirst is false
                    // when the row no longer exists.
                    c = savedDownloads.query(new DownloadQuery().filterById(downloadId));
                    if (c != null && c.moveToFirst()) {
                        // A missing column yields index -1, and the getters below then throw. The
                        // outer catch logs that.
                        int titleColumn = c
                                .getColumnIndex("title");
                        int descriptionColumn = c
                                .getColumnIndex("description");
                        int mimeTypeColumn = c
                                .getColumnIndex("media_type");
                        int pathColumn = c
                                .getColumnIndex("local_filename");
                        int totalSizeColumn = c
                                .getColumnIndex("total_size");

                        String title = c.getString(titleColumn);
                        String description = c.getString(descriptionColumn);
                        String mimeType = c.getString(mimeTypeColumn);
                        String path = c.getString(pathColumn);
                        long totalBytes = c.getLong(totalSizeColumn);

                        // addCompletedDownload exists only from API 12 (HONEYCOMB_MR1).
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                            DownloadManager downloadManager = (DownloadManager) context
                                    .getSystemService(Context.DOWNLOAD_SERVICE);
                            // report download attempt to system DownloadManager
                            if (path != null && title != null && mimeType != null && description != null && totalBytes > 0) {
                                // Only called when all four strings are present and the size is
                                // positive, so a partial row is never reported. The final false
                                // keeps the system from posting its own notification.
                                downloadManager.addCompletedDownload(
                                        title,// title
                                        description, true,// is media
                                        mimeType,// mime type
                                        path,// path
                                        totalBytes, // length
                                        false // notification
                                );
                            }
                        }

                        // Installer launch is limited to APK mime types with an "install"-prefixed
                        // title. The path is turned into a file URI.
                        if (mimeType != null && mimeType.equals("application/vnd.android.package-archive") && title != null && title.startsWith("install")) {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.parse("file://" + path), mimeType);
                            install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(install);
                        }
                    }
                } catch (Throwable e) {
                    ErrorLogger.getInstance().logException(e);
                } finally {
                    if (c != null)
                        c.close();
                }
            }
        }
    }
}
