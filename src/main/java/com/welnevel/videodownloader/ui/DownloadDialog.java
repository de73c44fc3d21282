/*
 * Shows one DownloadView for the download that App.getServiceInstance returns, built when the view
 * is made. While attached, it listens to its host ServiceActivity, and it removes itself on
 * detach. A disconnect dismisses it.
 */
package com.welnevel.videodownloader.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.App;
import com.welnevel.videodownloader.view.DownloadView;

/**
 * One download with all its buttons: the one DownloadView.showDialog left in
 * App.getServiceInstance(). It closes when the service that holds the download goes away.
 */
public class DownloadDialog extends DialogFragment implements ServiceActivity.ServiceListener {

    public static DownloadDialog getInstance() {
        return new DownloadDialog();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((ServiceActivity) context).addListener(this);
    }

    @Override
    public void onDetach() {
        ((ServiceActivity) getActivity()).removeListener(this);
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DownloadView view = new DownloadView(getActivity(), R.layout.item_download_active, this);
        // The download is read only once, when the view is made.
        view.setDownload(App.getServiceInstance());
        return view;
    }

    @Override
    public void onConnected(ServiceActivity activity) {
    }

    @Override
    public void onDisconnected(ServiceActivity activity) {
        // Allows state loss because a disconnect can arrive after the activity has saved its
        // state, when a plain dismiss would throw.
        dismissAllowingStateLoss();
    }
}
