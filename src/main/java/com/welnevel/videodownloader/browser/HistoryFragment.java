/*
 * Fills a plain list with visited-history URL strings when the activity is created, and passes a
 * tapped one on to the host.
 */
package com.welnevel.videodownloader.browser;

import android.os.Bundle;
import android.provider.Browser;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mp4video.downloader.free.R;

/**
 * The visited pages HistoryUpdater records in android.provider.Browser. Choosing one hands it to
 * the hosting activity, a UrlSharer. From Android 6 on that store keeps nothing, so the list is
 * empty there.
 */
public class HistoryFragment extends ListFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(getString(R.string.browser_history_empty));
        // The history is read once here, so the list is a snapshot; later visits appear only after
        // onActivityCreated runs again.
        setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
                Browser.getVisitedHistory(getActivity().getContentResolver())));
    }

    /**
     * The host must implement UrlSharer or the cast fails; each item is the URL string itself.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        ((UrlSharer) getActivity()).shareUrl((String) l.getItemAtPosition(position));
    }
}
