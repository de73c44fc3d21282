/*
 * Wraps a ContentResolver around DownloadContentProvider's table for the rest of the app. Rows are
 * added only as completed downloads, and their scan and notification flags go with the row for the
 * provider to act on. Removal takes ids: it first queries the local file paths and deletes those
 * files, then deletes the rows with the same "_id IN (...)" selection. Queries are delegated to
 * DownloadQuery with this provider's URI.
 */
package com.welnevel.videodownloader.providers.downloads;

import android.app.DownloadManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * The app's saved downloads, kept by DownloadContentProvider (authority packageName.downloads).
 */
public class DownloadProvider {

    private final ContentResolver resolver;
    private final Uri contentUri;

    public DownloadProvider(ContentResolver resolver, String packageName) {
        this.resolver = resolver;
        // The content URI is built once from the package name and reused by every call.
        this.contentUri = DownloadContentProvider.getContentUri(packageName);
    }

    public Cursor query(DownloadQuery query) {
        return query.runQuery(resolver, contentUri);
    }

    /**
     * Deletes the downloads with these ids and their files; returns how many rows went.
     */
    public int remove(long[] ids) {
        // With no ids there is nothing to look up or delete.
        if (ids.length == 0)
            return 0;
        String selection = idSelection(ids.length);
        String[] selectionArgs = idArgs(ids);
        // File paths are read before the rows go, since the rows hold the only record of them.
        Cursor c = resolver.query(contentUri, new String[]{DownloadContentProvider.COLUMN_LOCAL_FILENAME},
                selection, selectionArgs, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    // Rows without a file name are skipped; a file that cannot be deleted does not
                    // stop the removal.
                    if (!c.isNull(0))
                        new File(c.getString(0)).delete();
                }
            } finally {
                c.close();
            }
        }
        return resolver.delete(contentUri, selection, selectionArgs);
    }

    /**
     * Adds a finished download saved at path; returns its id, or -1 if it was not added.
     */
    public long addCompletedDownload(String title, String description, boolean isMediaScannerScannable,
                                     String mimeType, String path, long length, boolean showNotification) {
        ContentValues values = new ContentValues();
        values.put(DownloadContentProvider.COLUMN_TITLE, title);
        values.put(DownloadContentProvider.COLUMN_DESCRIPTION, description);
        // Rows are always stored as successful, with reason 0.
        values.put(DownloadContentProvider.COLUMN_STATUS, DownloadManager.STATUS_SUCCESSFUL);
        values.put(DownloadContentProvider.COLUMN_REASON, 0);
        values.put(DownloadContentProvider.COLUMN_TOTAL_SIZE, length);
        values.put(DownloadContentProvider.COLUMN_MEDIA_TYPE, mimeType);
        values.put(DownloadContentProvider.COLUMN_LAST_MODIFIED, System.currentTimeMillis());
        values.put(DownloadContentProvider.COLUMN_LOCAL_FILENAME, path);
        // The local URI is the file: form of the same path.
        values.put(DownloadContentProvider.COLUMN_LOCAL_URI, Uri.fromFile(new File(path)).toString());
        // The provider reads both flags in insert() to scan the file and to notify.
        values.put(DownloadContentProvider.COLUMN_SCANNABLE, isMediaScannerScannable);
        values.put(DownloadContentProvider.COLUMN_SHOW_NOTIFICATION, showNotification);
        Uri row = resolver.insert(contentUri, values);
        // -1 when the provider returned no row URI.
        return row != null ? ContentUris.parseId(row) : -1;
    }

    static String idSelection(int count) {
        // A count of 3 gives "_id IN (?, ?, ?)", one placeholder per id.
        StringBuilder selection = new StringBuilder(DownloadContentProvider.COLUMN_ID).append(" IN (");
        for (int i = 0; i < count; i++)
            selection.append(i == 0 ? "?" : ", ?");
        return selection.append(')').toString();
    }

    static String[] idArgs(long[] ids) {
        // One string per id in the same order, matching the placeholders of idSelection.
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++)
            args[i] = Long.toString(ids[i]);
        return args;
    }
}
