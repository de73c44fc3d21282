/*
 * Builds the query that DownloadProvider.query runs against the provider. With no ids it returns
 * every row; filterById narrows it to the ids given. Rows always come ordered by last-modified
 * time.
 */
package com.welnevel.videodownloader.providers.downloads;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

/**
 * Which saved downloads DownloadProvider.query returns: all of them, or those with the given ids;
 * newest first.
 */
public class DownloadQuery {

    /**
     * Null until filterById is called, and null means the query has no selection at all.
     */
    private long[] ids;

    public DownloadQuery filterById(long... ids) {
        this.ids = ids;
        return this;
    }

    Cursor runQuery(ContentResolver resolver, Uri uri) {
        String selection = null;
        String[] selectionArgs = null;
        if (ids != null) {
            selection = DownloadProvider.idSelection(ids.length);
            selectionArgs = DownloadProvider.idArgs(ids);
        }
        return resolver.query(uri, null, selection, selectionArgs,
                DownloadContentProvider.COLUMN_LAST_MODIFIED + " DESC");
    }
}
