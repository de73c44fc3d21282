/*
 * A service-side callback that every download reports its changes to. On each change it moves the
 * download between the service's transferring and active lists, passes a newly saved destination
 * to onDownloadFinished, requests a notification update, and stops the service after the last
 * active download ends. Once the service is gone it detaches itself from downloads instead.
 */
package com.welnevel.videodownloader;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

/**
 * Keeps ProxyService's download lists and notification up to date as its downloads change,
 * without keeping the service alive.
 */
public class WeakDownloadCallback extends DownloadCallbackStub {

    private final WeakReference<ProxyService> serviceRef;
    /**
     * The destination each download was last registered as saved to.
     */
    private final WeakHashMap<IDownload, String> saved = new WeakHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public WeakDownloadCallback(ProxyService service) {
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public void onDownloadChanged(IDownload d) throws RemoteException {
        // After the service has been collected, each download still reporting here is unregistered
        // on its next change.
        final ProxyService service = serviceRef.get();
        if (service == null) {
            d.unregisterCallback(this);
            return;
        }
        int status = d.getStatus();
        // progress while fetching is drawn by the service's update timer
        if (status == 0)
            return;

        // Statuses 3 and 5 end a download for good, so it leaves both the active list and this
        // callback.
        boolean gone = status == 3 || status == 5;
        boolean empty;
        // The activeDownloads lock guards transferringDownloads as well.
        synchronized (service.activeDownloads) {
            // only a copying download still transfers
            if (status == 4) {
                if (!service.transferringDownloads.contains(d))
                    service.transferringDownloads.add(d);
            } else {
                service.transferringDownloads.remove(d);
            }
            if (gone)
                service.activeDownloads.remove(d);
            empty = service.activeDownloads.isEmpty();
        }

        if (status == 1) {
            String url = d.getDestination();
            boolean register;
            // A finished download reaches onDownloadFinished once per destination: repeated
            // status-1 reports with the same path are ignored, while a later copy to a new path is
            // reported again; weak keys drop entries with their downloads.
            synchronized (saved) {
                register = url != null && !TextUtils.equals(url, saved.get(d));
                if (register)
                    saved.put(d, url);
            }
            if (register)
                service.onDownloadFinished(d);
        }
        if (gone)
            d.unregisterCallback(this);

        service.scheduleUpdate();
        if (gone && empty) {
            // stopIfIdle always runs on the main thread, whichever thread reported this change.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    service.stopIfIdle(false);
                }
            });
        }
    }
}
