/*
 * Stores finished downloads in a single SQLite table and serves it through the standard query,
 * insert, update and delete calls. Every call works on that one table regardless of the URI's
 * path, and each write notifies observers of the given URI. Insert also acts on two flag columns:
 * a scannable row with a file path is passed to the media scanner, and a row flagged for
 * notification gets one keyed by its row id. That id is both the notification id and the request
 * code of its PendingIntent.
 */
package com.welnevel.videodownloader.providers.downloads;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.DownloadReceiver;

/**
 * Holds the saved downloads, one row each with the columns DownloadedItemsAdapter reads. A row
 * added as scannable is handed to the media scanner; one added with a notification gets a
 * "download complete" notification whose click DownloadReceiver takes.
 */
public class DownloadContentProvider extends ContentProvider {

    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_DESCRIPTION = "description";
    public static final String COLUMN_STATUS = "status";
    public static final String COLUMN_REASON = "reason";
    public static final String COLUMN_TOTAL_SIZE = "total_size";
    public static final String COLUMN_MEDIA_TYPE = "media_type";
    /**
     * Milliseconds since the epoch, as set by DownloadProvider.
     */
    public static final String COLUMN_LAST_MODIFIED = "last_modified_timestamp";
    public static final String COLUMN_URI = "uri";
    public static final String COLUMN_LOCAL_FILENAME = "local_filename";
    public static final String COLUMN_LOCAL_URI = "local_uri";
    public static final String COLUMN_ENTITY = "entity";
    /**
     * Stored as an integer; insert() reads it only from the values being inserted.
     */
    public static final String COLUMN_SCANNABLE = "scannable";
    public static final String COLUMN_SHOW_NOTIFICATION = "show_notification";

    /**
     * Action of the broadcast sent when a completion notification is clicked.
     */
    static final String ACTION_NOTIFICATION_CLICKED =
            "com.mp4video.downloader.free.intent.action.DOWNLOAD_NOTIFICATION_CLICKED";
    private static final String TABLE = "downloads";

    private SQLiteOpenHelper helper;

    public static Uri getContentUri(String packageName) {
        return Uri.parse("content://" + packageName + ".downloads/" + TABLE);
    }

    @Override
    public boolean onCreate() {
        // Schema version 1 with a single table; onUpgrade changes nothing.
        helper = new SQLiteOpenHelper(getContext(), "downloads.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // AUTOINCREMENT keeps SQLite from reusing ids of deleted rows, so each new row
                // gets a new notification id.
                db.execSQL("CREATE TABLE " + TABLE + " (" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                        + COLUMN_TITLE + " TEXT, " + COLUMN_DESCRIPTION + " TEXT, " + COLUMN_STATUS + " INTEGER, "
                        + COLUMN_REASON + " INTEGER, " + COLUMN_TOTAL_SIZE + " INTEGER, " + COLUMN_MEDIA_TYPE + " TEXT, "
                        + COLUMN_LAST_MODIFIED + " INTEGER, " + COLUMN_URI + " TEXT, " + COLUMN_LOCAL_FILENAME + " TEXT, "
                        + COLUMN_LOCAL_URI + " TEXT, " + COLUMN_ENTITY + " TEXT, " + COLUMN_SCANNABLE + " INTEGER, "
                        + COLUMN_SHOW_NOTIFICATION + " INTEGER)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        // The URI does not narrow the query; the selection alone picks rows.
        Cursor c = helper.getReadableDatabase().query(TABLE, projection, selection, selectionArgs,
                null, null, sortOrder);
        // The cursor watches the URI, so notifyChange from insert, update or delete lets its
        // observers reload.
        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public String getType(Uri uri) {
        // Every URI reports the same directory type.
        return "vnd.android.cursor.dir/vnd." + getContext().getPackageName() + ".download";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = helper.getWritableDatabase().insert(TABLE, null, values);
        // SQLite returns -1 when the row was not inserted; no notification, scan or URI follows.
        if (id == -1)
            return null;
        getContext().getContentResolver().notifyChange(uri, null);

        String path = values.getAsString(COLUMN_LOCAL_FILENAME);
        String mimeType = values.getAsString(COLUMN_MEDIA_TYPE);
        // Boolean.TRUE.equals treats a missing or non-boolean flag as false.
        if (Boolean.TRUE.equals(values.getAsBoolean(COLUMN_SCANNABLE)) && path != null)
            MediaScannerConnection.scanFile(getContext(), new String[]{path}, new String[]{mimeType}, null);
        if (Boolean.TRUE.equals(values.getAsBoolean(COLUMN_SHOW_NOTIFICATION)))
            showNotification(id, values.getAsString(COLUMN_TITLE), values.getAsString(COLUMN_DESCRIPTION));
        // The row URI ends with the new id, which DownloadProvider parses back.
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null);
        return count;
    }

    private void showNotification(long id, String title, String description) {
        Context context = getContext();
        Intent clicked = new Intent(ACTION_NOTIFICATION_CLICKED);
        // An explicit class, so the click goes only to DownloadReceiver.
        clicked.setClass(context, DownloadReceiver.class);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.ic_launcher_white)
                .setContentTitle(title)
                .setContentText(description)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(context, (int) id, clicked, 0));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The tag plus the row id identify the notification, and the same pair is needed to
        // replace or cancel it.
        manager.notify(TABLE, (int) id, builder.build());
    }
}
