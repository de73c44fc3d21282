/*
 * Renders one finished download as a list row with an options button and a popup menu for deleting
 * or sharing the file. Inflation creates a DownloadProvider for removals. Once the children exist,
 * it wires up the button and the menu. An adapter then calls setData to load the row's id, file
 * path, MIME type and local URI, which the menu handlers and openFile read later. Clicks on the
 * options button are not handled here; they are forwarded to the parent ListView as item clicks.
 */
package com.welnevel.videodownloader.providers.downloads.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.PopupMenu;
import android.util.AttributeSet;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.providers.downloads.DownloadProvider;
import com.welnevel.videodownloader.util.DownloadUtils;
import com.welnevel.videodownloader.util.ErrorLogger;

import java.io.File;

public class DownloadItem extends RelativeLayout {
    /**
     * Null until onFinishInflate runs, so showMenu does nothing on a row that was not inflated
     * from a layout.
     */
    private PopupMenu menu;
    Context context;
    String localUri;
    String mimeType;
    String fileName;
    /**
     * Zero until setData is called; the delete action removes whatever id is stored here.
     */
    long downloadId;
    DownloadProvider downloads;

    public DownloadItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public DownloadItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public DownloadItem(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        initDownloads();
    }

    private void initDownloads() {
        // Each row builds its own provider from the context's content resolver and package name,
        // and the delete action goes through it.
        downloads = new DownloadProvider(context.getContentResolver(), context.getPackageName());
    }

    public void showMenu() {
        if (menu != null) {
            menu.show();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ImageButton optionsButton = (ImageButton) findViewById(R.id.download_options);
        optionsButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                performOptionsClick(view);
            }
        });
        // Anchored to the options button so the popup opens beside it; within this class only
        // showMenu shows it.
        menu = new PopupMenu(getContext(), optionsButton);
        menu.getMenuInflater().inflate(R.menu.menu_item_downloaded, menu.getMenu());
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (item.getItemId() == R.id.menu_item_downloaded_delete) {
                    // Removes only this row's download, passed as a one-element id array, and the
                    // click counts as handled.
                    downloads.remove(new long[]{downloadId});
                } else if (item.getItemId() == R.id.menu_item_downloaded_share) {
                    // Sharing needs a file path. Without one, the user sees a generic error toast,
                    // the row's fields are logged, and returning false reports the click as
                    // unhandled.
                    if (fileName == null) {
                        Toast.makeText(context, R.string.toast_error, Toast.LENGTH_SHORT).show();
                        ErrorLogger.getInstance().log("filename=" + fileName + ", mimetype=" + mimeType + ", mLocalUri=" + localUri + ", downloadId=" + downloadId);
                        ErrorLogger.getInstance().logException(new IllegalStateException("fileName is null"));
                        return false;
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_SEND);
                        // The file is shared through a system chooser as a file URI built from the
                        // stored path, typed with the stored MIME type.
                        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fileName)));
                        intent.setType(mimeType);
                        Intent chooser = Intent.createChooser(intent, getContext().getText(R.string.download_share_dialog));
                        getContext().startActivity(chooser);
                    }
                } else {
                    // Any menu id other than delete or share is left unhandled.
                    return false;
                }
                return true;
            }
        });
    }

    // Forwards the options button click to the parent list
    final void performOptionsClick(View view) {
        // The row must be a direct child of a ListView, since any other parent makes this cast
        // throw. The item click carries position -1 and the button's view id as its id, so the
        // list's listener can tell it apart from a click on a normal row.
        final ListView listView = (ListView) getParent();
        listView.performItemClick(view, -1, view.getId());
    }

    /**
     * Only downloadId, fileName, mimeType and localUri are stored. localUri is the local uri
     * that openFile uses.
     */
    public void setData(long downloadId, int position, String fileName, String mimeType, String localUri, String uri, String title, String description) {
        this.downloadId = downloadId;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.localUri = localUri;
    }

    public void openFile() {
        // Opening needs the local URI set by setData; a row that was never bound, or was bound
        // with a null URI, only shows a file-missing toast.
        if (localUri != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.parse(localUri), mimeType);
            // The chooser is built without a title of its own; R.string.open_as is handed to
            // DownloadUtils.startChooser together with it.
            Intent chooser = Intent.createChooser(intent, null);
            DownloadUtils.startChooser(R.string.open_as, getContext(), chooser);
        } else {
            Toast.makeText(context, context.getString(R.string.dialog_file_missing_body), Toast.LENGTH_SHORT).show();
        }
    }

    public String getFileName() {
        return fileName;
    }

    public String getMimeType() {
        return mimeType;
    }
}
