/*
 * Backs a ListView of downloads: callers insert DownloadCallbackWrapper items at chosen positions,
 * and getView binds a recycled or new DownloadView to the wrapper at each position.
 */
package com.welnevel.videodownloader.downloads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnevel.videodownloader.view.DownloadView;

import java.util.ArrayList;

/**
 * The service's downloads as DownloadView rows, newest first as DownloadController inserts them.
 */
public class DownloadAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<DownloadCallbackWrapper> downloads = new ArrayList<>();

    public DownloadAdapter(Context context) {
        this.context = context;
    }

    /**
     * Positions run from 0 to getCount(); neither this nor clear notifies observers, so the list
     * redraws only once the caller calls notifyDataSetChanged.
     */
    public void insertDownload(DownloadCallbackWrapper download, int position) {
        downloads.add(position, download);
    }

    public void clear() {
        downloads.clear();
    }

    @Override
    public int getCount() {
        return downloads.size();
    }

    @Override
    public DownloadCallbackWrapper getItem(int position) {
        return downloads.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an insertion shifts the id of every later row.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadView view = (DownloadView) convertView;
        if (view == null) {
            view = new DownloadView(context);
            // the row's buttons must not take the focus, or a tap on the row is no item click
            view.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        DownloadCallbackWrapper download = getItem(position);
        // Retagging the row first stops the wrapper it showed before from updating it.
        download.setView(view);
        view.setDownload(download.getDownload());
        return view;
    }
}
