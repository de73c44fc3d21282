/*
 * Pairs a remote download with the list row showing it: it registers itself when constructed,
 * remembers the row weakly through setView, and redraws that row on every change report.
 */
package com.welnevel.videodownloader.downloads;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;

import com.welnevel.videodownloader.DownloadCallbackStub;
import com.welnevel.videodownloader.IDownload;
import com.welnevel.videodownloader.view.DownloadView;

import java.lang.ref.WeakReference;

/**
 * One of DownloadAdapter's downloads. It listens to the download and refreshes the row last bound
 * to it, on the main thread, whenever the download changes.
 */
public class DownloadCallbackWrapper extends DownloadCallbackStub {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IDownload download;
    private WeakReference<DownloadView> viewRef;

    /**
     * Registration happens in the constructor, so a RemoteException there means no wrapper is
     * created.
     */
    public DownloadCallbackWrapper(IDownload download) throws RemoteException {
        this.download = download;
        download.registerCallback(this);
    }

    public IDownload getDownload() {
        return download;
    }

    /**
     * The row now showing this download; the tag tells whether it still shows it.
     */
    void setView(DownloadView view) {
        view.setTag(this);
        viewRef = new WeakReference<>(view);
    }

    @Override
    public void onDownloadChanged(IDownload changed) {
        // Change reports can arrive on any thread, so the redraw is posted to the main looper.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Before the first setView there is no row, and a recycled row now tagged with
                // another wrapper is left alone.
                DownloadView view = viewRef == null ? null : viewRef.get();
                if (view != null && view.getTag() == DownloadCallbackWrapper.this)
                    view.updateStatus();
            }
        });
    }
}
