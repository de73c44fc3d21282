/*
 * Binds rows of a downloads cursor to DownloadItem rows, showing each download's title, its
 * last-modified date or time, its size and an icon. Column indexes are resolved once in the
 * constructor. CursorAdapter's newView and bindView delegate to createItemView and bindItem, which
 * read the cursor's current row. The icon comes from a Base64 thumbnail stored in the row's JSON
 * entity column; failing that, it is the icon of the first app that can view the row's MIME type.
 */
package com.welnevel.videodownloader.providers.downloads.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v4.widget.CursorAdapter;
import android.text.format.Formatter;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.view.SvgImageView;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

import org.json.JSONObject;

public class DownloadedItemsAdapter extends CursorAdapter {
    private final Context context;
    private final int localUriColumn;
    /**
     * The same cursor handed to CursorAdapter; bindItem reads it at whatever row CursorAdapter has
     * moved it to before bindView.
     */
    private Cursor cursor;
    private Resources resources;
    private DateFormat dateFormat;
    private DateFormat timeFormat;

    // columns
    private final int idColumn;
    private final int titleColumn;
    private final int descriptionColumn;
    private final int statusColumn;
    private final int reasonColumn;
    private final int totalSizeColumn;
    private final int mediaTypeColumn;
    private final int lastModifiedColumn;
    private int uriColumn;
    private final int localFilenameColumn;
    private final int entityColumn;

    public DownloadedItemsAdapter(Context context, @NonNull Cursor cursor) {
        super(context, cursor);
        this.context = context;
        this.cursor = cursor;
        resources = context.getResources();
        dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);
        timeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);
        // getColumnIndexOrThrow throws IllegalArgumentException for an absent column, so the
        // cursor must carry every one of these columns.
        localUriColumn = cursor.getColumnIndexOrThrow("local_uri");
        idColumn = cursor.getColumnIndexOrThrow("_id");
        titleColumn = cursor.getColumnIndexOrThrow("title");
        descriptionColumn = cursor.getColumnIndexOrThrow("description");
        statusColumn = cursor.getColumnIndexOrThrow("status");
        reasonColumn = cursor.getColumnIndexOrThrow("reason");
        totalSizeColumn = cursor.getColumnIndexOrThrow("total_size");
        mediaTypeColumn = cursor.getColumnIndexOrThrow("media_type");
        lastModifiedColumn = cursor.getColumnIndexOrThrow("last_modified_timestamp");
        uriColumn = cursor.getColumnIndexOrThrow("uri");
        localFilenameColumn = cursor.getColumnIndexOrThrow("local_filename");
        entityColumn = cursor.getColumnIndexOrThrow("entity");
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the single layout from createItemView, so there is only one view type.
        return 0;
    }

    public View createItemView(ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.item_download_saved, parent, false);
    }

    public void bindItem(View view, int position) {
        // Views that are not DownloadItem rows are left untouched, so the layout's root must be a
        // DownloadItem for anything to be bound.
        if (!(view instanceof DownloadItem)) {
            return;
        }
        ((DownloadItem) view).setData(cursor.getLong(idColumn), position,
                cursor.getString(localFilenameColumn),
                cursor.getString(mediaTypeColumn),
                cursor.getString(localUriColumn),
                cursor.getString(uriColumn),
                cursor.getString(titleColumn),
                cursor.getString(descriptionColumn));
        loadThumbnail(view);
        String title = cursor.getString(titleColumn);
        // An empty title is shown as the missing-title string instead of a blank line.
        if (title.length() == 0) {
            title = resources.getString(R.string.missing_title);
        }
        setTextById(view, R.id.download_savedtitle, title);
        setTextById(view, R.id.download_saveddate, formatLastModified());
        setTextById(view, R.id.download_savedsize, formatFileSize());
    }

    private String formatLastModified() {
        Date lastModDate = new Date(cursor.getLong(lastModifiedColumn));
        // Timestamps before today's midnight show only a short date, and today's show only a short
        // time. For example, a download finished yesterday at 23:50 shows its date, while one
        // finished at 08:15 today shows 08:15 in the locale's short time style.
        if (lastModDate.before(getTodayStart())) {
            return dateFormat.format(lastModDate);
        } else {
            return timeFormat.format(lastModDate);
        }
    }

    /**
     * Midnight at the start of the current day in the default time zone, found by zeroing the
     * hour, minute, second and millisecond of now.
     */
    private Date getTodayStart() {
        final Calendar today = new GregorianCalendar();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today.getTime();
    }

    private String formatFileSize() {
        long size = cursor.getLong(totalSizeColumn);
        // A negative total such as -1 yields an empty string; zero and above are formatted for the
        // user's locale by Formatter.
        return size >= 0 ? Formatter.formatFileSize(context, size) : "";
    }

    private void loadThumbnail(View view) {
        final String mimeType = cursor.getString(mediaTypeColumn);
        SvgImageView icon = (SvgImageView) view.findViewById(R.id.download_savedicon);
        try {
            // Any failure from here on is caught and leads to the fallback icon below: a null or
            // malformed entity, a missing thumbnail key or bad Base64.
            JSONObject entity = new JSONObject(cursor.getString(entityColumn));
            String base64 = entity.getString("thumbnail");
            if (base64 != null) {
                byte[] thumbnailBytes = Base64.decode(base64.getBytes(), Base64.NO_WRAP);
                Bitmap bitmap = BitmapFactory.decodeByteArray(thumbnailBytes, 0, thumbnailBytes.length);
                // decodeByteArray returns null for bytes that are not an image, and that case also
                // drops through to the fallback.
                if (bitmap != null) {
                    icon.setVisibility(View.VISIBLE);
                    icon.setImageBitmap(bitmap);
                    return;
                }
            }
        } catch (Exception e) {
            // no usable thumbnail, fall back to the icon of an app handling the mime type
        }
        // Hidden first, so that when the MIME type is null the row shows no icon rather than one
        // left from a recycled view.
        icon.setVisibility(View.INVISIBLE);
        if (mimeType != null) {
            Intent mimeIntent = new Intent(Intent.ACTION_VIEW);
            // An empty file URI serves only to match activities by scheme and MIME type. The first
            // match's icon is used, or a generic file icon when nothing matches.
            mimeIntent.setDataAndType(Uri.fromParts("file", "", null), mimeType);
            PackageManager packageManager = context.getPackageManager();
            List<ResolveInfo> activities = packageManager.queryIntentActivities(mimeIntent, PackageManager.MATCH_DEFAULT_ONLY);
            if (activities.size() == 0) {
                icon.setImageResource(R.drawable.ic_download_misc_file_type);
            } else {
                icon.setImageDrawable(activities.get(0).activityInfo.loadIcon(packageManager));
            }
            icon.setVisibility(View.VISIBLE);
        }
    }

    private void setTextById(View view, int resourceId, String text) {
        ((TextView) view.findViewById(resourceId)).setText(text);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return createItemView(parent);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        // Passes only the position; the row data is read from the adapter's own cursor, which
        // CursorAdapter has already moved to that position.
        bindItem(view, cursor.getPosition());
    }
}
