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
            i.putExtra("open_drawer", true);
            context.startActivity(i);
            MainActivity.requestRateMe();
            return;

        } else if (intent.getAction().equals("com.mp4video.downloader.free.intent.action.DOWNLOAD_COMPLETE")) {

            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (downloadId != -1) {
                DownloadProvider resolver = new DownloadProvider(context.getContentResolver(),
                        context.getPackageName());
                Cursor c = null;
                try {
                    c = resolver.query(new DownloadQuery().filterById(downloadId));
                    if (c != null && c.moveToFirst()) {
                        int nameColumn = c
                                .getColumnIndex("title");
                        int descriptionColumn = c
                                .getColumnIndex("description");
                        int mimeTypeColumn = c
                                .getColumnIndex("media_type");
                        int localuriColumn = c
                                .getColumnIndex("local_filename");
                        int totalColumn = c
                                .getColumnIndex("total_size");

                        String name = c.getString(nameColumn);
                        String userAgent = c.getString(descriptionColumn);
                        String mimeType = c.getString(mimeTypeColumn);
                        String localUri = c.getString(localuriColumn);
                        long totalBytes = c.getLong(totalColumn);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                            DownloadManager m = (DownloadManager) context
                                    .getSystemService(Context.DOWNLOAD_SERVICE);
                            // report download attempt to system DownloadManager
                            if (localUri != null && name != null && mimeType != null && userAgent != null && totalBytes > 0) {
                                m.addCompletedDownload(
                                        name,// title
                                        userAgent, true,// is media
                                        mimeType,// mime type
                                        localUri,// path
                                        totalBytes, // length
                                        false // notification
                                );
                            }
                        }

                        if (mimeType != null && mimeType.equals("application/vnd.android.package-archive") && name != null && name.startsWith("install")) {
                            Intent install = new Intent(Intent.ACTION_VIEW);
                            install.setDataAndType(Uri.parse("file://" + localUri), mimeType);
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
