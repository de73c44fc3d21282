/*
 * Shows two lists. The active list uses MainActivity's download adapter, and the saved list uses a
 * DownloadedItemsAdapter over a provider cursor of all rows, newest first. Both lists send clicks
 * to onItemClick, which works out the row type and which part was tapped. The cursor opens in
 * onActivityCreated and closes in onDestroyView, so each view lifetime holds exactly one.
 */
package com.welnevel.videodownloader.ui;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.providers.downloads.DownloadProvider;
import com.welnevel.videodownloader.providers.downloads.DownloadQuery;
import com.welnevel.videodownloader.providers.downloads.ui.DownloadItem;
import com.welnevel.videodownloader.providers.downloads.ui.DownloadedItemsAdapter;
import com.welnevel.videodownloader.view.DownloadView;

/**
 * The downloads drawer: the service's downloads (MainActivity's DownloadController) and the saved
 * ones (the downloads provider's rows, kept current by their cursor).
 */
public class DrawerDownloadsFragment extends Fragment implements AdapterView.OnItemClickListener {
    private ListView activeList;
    private ListView savedList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_drawer_downloads, container, false);
        activeList = (ListView) view.findViewById(R.id.list_downloads_active);
        savedList = (ListView) view.findViewById(R.id.list_downloads_saved);
        activeList.setOnItemClickListener(this);
        savedList.setOnItemClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // MainActivity makes its DownloadController after inflating the layout holding this.
        activeList.setAdapter(((MainActivity) getActivity()).getDownloads().getAdapter());
        // An empty DownloadQuery has no id filter, so the cursor covers every saved download.
        Cursor saved = new DownloadProvider(getActivity().getContentResolver(), getActivity().getPackageName())
                .query(new DownloadQuery());
        savedList.setAdapter(new DownloadedItemsAdapter(getActivity(), saved));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // closes the cursor
        ((CursorAdapter) savedList.getAdapter()).changeCursor(null);
    }

    /**
     * Row buttons report here as item clicks under their own id (DownloadView's quick save,
     * DownloadItem's options button); a tap anywhere else opens the row.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Climbs from the clicked view to the list's direct child, which is the row itself.
        // Example: a button inside a DownloadItem row climbs to that DownloadItem. The loop needs
        // view to lie inside parent.
        while (view.getParent() != parent)
            view = (View) view.getParent();
        // Any row that is not a DownloadView is cast to DownloadItem.
        if (view instanceof DownloadView) {
            if (id == R.id.download_save)
                ((DownloadView) view).saveToFolder();
            else
                ((DownloadView) view).showDialog();
        } else if (id == R.id.download_options) {
            ((DownloadItem) view).showMenu();
        } else {
            ((DownloadItem) view).openFile();
        }
    }
}
