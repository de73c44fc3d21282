/*
 * Bound service that hosts a dynamically loaded proxy engine and tracks the downloads it reports.
 * Each new download arrives through addDownload and goes into the active and transferring lists.
 * It is also forwarded to a single remote DownloadListener. A Handler loop polls the transferring
 * downloads every 1.5 s to rebuild a foreground progress notification. Binding state, the idle
 * flag and the "ready" and license broadcasts decide when listeners are told to start or finish
 * and when the service clears temp files and stops. The service monitor guards listener; the
 * activeDownloads monitor guards both download lists.
 */
package com.welnevel.videodownloader;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.DeadObjectException;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.UiThread;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.proxy.DownloadHost;
import com.welnevel.videodownloader.proxy.ProxyController;
import com.welnevel.videodownloader.providers.downloads.DownloadProvider;
import com.welnevel.videodownloader.ui.AppStoreActivity;
import com.welnevel.videodownloader.ui.DialogActivity;
import com.welnevel.videodownloader.util.DownloadUtils;
import com.welnevel.videodownloader.util.ErrorLogger;
import com.welnevel.videodownloader.util.IntentUtils;

import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Random;

public class ProxyService extends Service implements Handler.Callback, DownloadHost {

    /**
     * What identifies the periodic notification refresh message in the handler queue.
     */
    private static final int MSG_UPDATE = 42;
    private static final long UPDATE_DELAY = 1500;
    private static final int NOTIFICATION_ID = 99;
    /**
     * Action of the notification's shutdown button, handled in onStartCommand.
     */
    private static final String ACTION_EXIT = "CLOSE";
    public static final String READY_ACTION = ProxyService.class.getName() + ".ready";

    ProxyController proxy;
    private volatile boolean foreground;
    private volatile boolean bound;

    protected NotificationManager notificationManager;
    /**
     * Set once the proxy broadcasts READY_ACTION. A listener registered later gets onStarted
     * immediately.
     */
    protected volatile boolean ready;
    /**
     * Once true, registerListener tells every new listener onFinished and drops it.
     */
    volatile boolean licenseExpired;
    /**
     * When true, unbinding clears temp files and stops the service.
     */
    volatile boolean idle;
    /**
     * Fixed at construction and used as the notification time, so refreshes never move it.
     */
    private final long startTime = System.currentTimeMillis();

    DownloadListener listener;

    final ArrayList<IDownload> activeDownloads = new ArrayList<>();
    /**
     * Polled for byte counts in handleMessage. Guarded by the activeDownloads lock.
     */
    ArrayList<IDownload> transferringDownloads = new ArrayList<>();
    private WeakDownloadCallback statusCallback = new WeakDownloadCallback(this);

    private DownloadProvider savedDownloads;
    private Handler handler = new Handler(this);

    /**
     * Fired through LocalBroadcastManager when the proxy signals readiness. A listener whose
     * remote call fails is dropped.
     */
    private BroadcastReceiver readyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            synchronized (ProxyService.this) {
                ready = true;
                if (listener != null) {
                    try {
                        listener.onStarted();
                    } catch (RemoteException e) {
                        listener = null;
                        Log.w("ProxyService", "dead listener", e);
                    }
                }
            }
        }
    };

    /**
     * Remote interface handed to bound clients. Its listener methods lock the service so they
     * never race with broadcasts or addDownload.
     */
    private ProxyServiceStub binder = new ProxyServiceStub() {

        @Override
        public void stopDownloads() {
            // allow the service to stop once it is unbound
            idle = true;
        };

        @Override
        public void startDownload(Uri uri, Uri destination, String mimeType) {
            proxy.startDownload(uri, destination, mimeType);
        };

        // Replays state to the new listener: onStarted if the proxy is already ready, then
        // onDownloadAdded for each active download. Iterating a toArray snapshot keeps the loop
        // off the live list. A RemoteException here propagates to the caller.
        @Override
        public void registerListener(DownloadListener listener) throws RemoteException {
            synchronized (ProxyService.this) {
                ProxyService.this.listener = listener;
                if (licenseExpired) {
                    ProxyService.this.listener.onFinished();
                    ProxyService.this.listener = null;
                } else {
                    // send events to listener for every already started
                    // download.
                    if (ready)
                        ProxyService.this.listener.onStarted();
                    synchronized (activeDownloads) {
                        for (Object d : activeDownloads.toArray())
                            ProxyService.this.listener.onDownloadAdded((IDownload) d);
                    }
                }
            }
        }

        @Override
        public void unregisterListener(DownloadListener listener) {
            synchronized (ProxyService.this) {
                ProxyService.this.listener = null;
            }
        };
    };

    @Override
    public IBinder onBind(Intent intent) {
        bound = true;
        return binder;
    }

    private boolean isForeground() {
        return foreground;
    }

    /**
     * The first call promotes the service to the foreground with this notification. Later calls
     * only update it under the same id.
     */
    @UiThread
    protected void showNotification(Notification n) {
        if (!isForeground())
            startForeground(NOTIFICATION_ID, n);
        else
            notificationManager.notify(NOTIFICATION_ID, n);
        foreground = true;
    }

    @UiThread
    protected void hideNotification() {
        if (foreground)
            stopForeground(true/* remove */);
        foreground = false;
    }

    /**
     * Handles license expiry. It opens a dialog offering an update from the app store or a
     * relaunch, marks the license expired, and finishes the current listener. A message extra is
     * appended after a colon: "expired" becomes "…: expired".
     */
    private LicenseReceiver licenseReceiver = new LicenseReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String msg = intent.getStringExtra(Intent.EXTRA_TEXT);

            // inform user about license expired
            Intent activity = new Intent(ProxyService.this, DialogActivity.class);
            if (msg == null)
                msg = "";
            else
                msg = ": " + msg;
            activity.putExtra(Intent.EXTRA_TITLE, getString(R.string.app_name));
            activity.putExtra(Intent.EXTRA_TEXT, getString(R.string.please_update) + msg);
            activity.putExtra("extra_icon", R.drawable.icon_warning);
            activity.putExtra("extra_positive_text", getString(R.string.button_update));
            activity.putExtra("extra_positive_intent",
                    AppStoreActivity.createIntent(context, getPackageName()));
            activity.putExtra("extra_negative_text", getString(R.string.tryAgain));
            activity.putExtra("extra_negative_intent",
                    IntentUtils.getLaunchIntent(ProxyService.this));
            activity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(activity);

            synchronized (ProxyService.this) {
                licenseExpired = true;
                if (listener != null) {
                    try {
                        listener.onFinished();
                    } catch (RemoteException e) {
                        listener = null;
                        Log.w("ProxyService", "dead listener", e);
                    }
                }
            }
        }
    };

    @Override
    public void onCreate() {
        // Must be set before anything can call showNotification.
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        licenseReceiver.register(this);

        savedDownloads = new DownloadProvider(getContentResolver(), getPackageName());

        LocalBroadcastManager.getInstance(this).registerReceiver(readyReceiver,
                new IntentFilter(READY_ACTION));

        // load main proxy library
        try {
            // Loads the proxy implementation by name through Loader and builds it with this
            // service as its DownloadHost, so the proxy reports downloads back through
            // addDownload.
            Loader l = new Loader(this);
            Class<?> proxyClass = l
                    .loadClass(getClass().getPackage().getName() + ".lib.Proxy");
            Constructor<?> c = proxyClass.getDeclaredConstructor(DownloadHost.class);
            proxy = (ProxyController) c.newInstance(this);
            proxy.start();
        } catch (Exception e) {
            // manually invoke license trigger
            licenseReceiver.onReceive(this, new Intent());
            // unable to load proxy, exit
            stopIfIdle(true);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The shutdown button only exists while unbound. It is still ignored if a client bound
        // since, and otherwise it clears temp files and then force-stops.
        if (intent != null && ACTION_EXIT.equals(intent.getAction()) && !bound)
            clearTempFiles(true);
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        licenseReceiver.unregister(this);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(readyReceiver);
        if (proxy != null) {
            proxy.stop();
            proxy.destroy();
        }

        setUpdateTimer(false);
        stopForeground(true);

        // Each download is detached from statusCallback and then cancelled. A RemoteException on
        // one is logged and the loop continues.
        synchronized (activeDownloads) {
            for (IDownload d : activeDownloads) {
                try {
                    d.unregisterCallback(statusCallback);
                    d.cancel();
                } catch (RemoteException e) {
                    Log.e("ProxyService", e.getMessage(), e);
                }
            }
            activeDownloads.clear();
        }
    }

    @Override
    public void onRebind(Intent intent) {
        idle = false;
        bound = true;
        // Immediate refresh so the notification reflects the new bound state, such as dropping the
        // shutdown button.
        scheduleUpdate();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Becomes idle when nothing is active or stopDownloads was called earlier. In that case
        // temp files are cleared and the service stops. Otherwise the notification is refreshed to
        // show the shutdown button.
        bound = false;
        synchronized (activeDownloads) {
            if (activeDownloads.size() == 0)
                idle = true;
        }
        // if no active downloads, no need to keep service alive
        if (idle)
            clearTempFiles(false);
        else
            scheduleUpdate();
        // onRebind will be called in future
        return true;
    }

    @UiThread
    protected void stopIfIdle(boolean force) {
        // With force false this stops only when idle. A new bind in the meantime resets idle in
        // onRebind and cancels the stop.
        if (force || idle) {
            setUpdateTimer(false);
            hideNotification();
            stopSelf();
        }
    }

    /**
     * Deletes the temp folder contents off the main thread. The stop check then runs back on the
     * main thread. Subfolders that are not empty are left, since File.delete fails on them.
     */
    protected void clearTempFiles(final boolean force) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                File[] tempFiles = App.getTempDir().listFiles();
                if (tempFiles != null) {
                    for (File f : tempFiles)
                        f.delete();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                stopIfIdle(force);
            }
        }.execute();
    }

    /**
     * Records a finished download in the app's provider, and from API 12 also with the system
     * DownloadManager. Downloads with no mime type are skipped entirely. The description falls
     * back from page title, to the page URL's authority, to the mime type, to the file name.
     */
    @SuppressLint("NewApi")
    protected void onDownloadFinished(IDownload d) {
        try {
            if (TextUtils.isEmpty(d.getMimeType()))
                return;

            String description = d.getPageTitle();

            if (TextUtils.isEmpty(description)) {
                String referer = d.getPageUrl();
                if (referer != null)
                    description = Uri.parse(referer).getAuthority();
                else
                    description = d.getMimeType();
            }
            File destination = new File(d.getDestination());
            if (TextUtils.isEmpty(description))
                description = destination.getName();

            savedDownloads.addCompletedDownload(destination.getName(), description, true,
                    d.getMimeType(), d.getDestination()/* path */, d.getBytesDownloaded(),
                    true);

            // Only reported to the system when bytes were received and a destination exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                long length = d.getBytesDownloaded();
                if (length > 0 && d.getDestination() != null) {
                    DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);

                    // report download attempt to system DownloadManager
                    downloadManager.addCompletedDownload(destination.getName(), description, true,
                            d.getMimeType(), d.getDestination()/* path */, length, false);
                }
            }

        } catch (RemoteException e) {
            Log.e("ProxyService", e.getMessage(), e);
        } catch (Exception e) {
            try {
                String info = "title=" + d.getPageTitle() + ", destination=" + d.getDestination()
                        + ", url=" + d.getPageUrl();
                ErrorLogger.getInstance().log(info);
            } catch (RemoteException e1) {
            }
            ErrorLogger.getInstance().logException(e);
        }
    }

    @Override
    public boolean handleMessage(Message m) {
        int transferringCount = 0;
        long totalBytes = 0;
        long currentBytes = 0;
        long bytesPerSecond = 0;
        int activeCount;

        synchronized (activeDownloads) {
            transferringCount = transferringDownloads.size();
            activeCount = activeDownloads.size();

            for (IDownload d : transferringDownloads) {
                try {
                    long length = d.getLength();
                    if (length > 0)
                        totalBytes += length;
                    bytesPerSecond += d.getBytesPerSecond();
                    currentBytes += d.getBytesDownloaded();
                } catch (RemoteException e) {
                    Log.e("ProxyService", e.getMessage(), e);
                }
            }
        }

        if (transferringCount > 0 || activeCount > 0) {
            showNotification(buildNotification(transferringCount, currentBytes, totalBytes, bytesPerSecond));
            // Re-arms the 1.5 s loop only while something transfers. The current message is
            // already dequeued, so hasMessages is false here and the next tick is queued.
            if (transferringCount > 0)
                setUpdateTimer(true);
        } else {
            // With nothing active, the foreground notification is removed and the update loop
            // ends.
            hideNotification();
        }

        return true;
    }

    /**
     * Builds the ongoing notification. The text shows either an idle count or transfer count and
     * speed; when the total is unknown, bytes received are shown too. Tapping opens the launch
     * intent, with the "show_downloads" action whenever downloads exist. A shutdown action is
     * added only when no client is bound.
     */
    private Notification buildNotification(int transferringCount, long currentBytes, long totalBytes, long bytesPerSecond) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ProxyService.this);
        final Intent intent = IntentUtils.getLaunchIntent(this);
        builder.setWhen(startTime).setOngoing(true)
                .setSmallIcon(R.drawable.ic_launcher_white);
        builder.setContentTitle(getString(R.string.app_name));
        if (!bound) {
            Intent exit = new Intent(this, getClass());
            exit.setAction(ACTION_EXIT);
            // A random request code in 0..32767 gives each build its own PendingIntent.
            PendingIntent pendingExit = PendingIntent.getService(this, new Random().nextInt(1 << 15), exit, 0);
            builder.addAction(R.drawable.ic_action_shutdown, getString(R.string.button_shutdown), pendingExit);
        }

        if (transferringCount == 0) {
            int size = 0;
            synchronized (activeDownloads) {
                size = activeDownloads.size();
            }
            if (size == 0)
                builder.setContentText(getString(R.string.notification_idle_text));
            else {
                builder.setContentText(String.format("%d %s %s", size,
                        getResources().getQuantityString(R.plurals.download, size),
                        getResources().getString(R.string.idle)));
                intent.setAction("show_downloads");
            }
        } else {
            if (totalBytes > 0)
                builder.setContentText(String.format("%d %s (%s/s)", transferringCount,
                        getResources().getQuantityString(R.plurals.download, transferringCount),
                        DownloadUtils.formatSize(bytesPerSecond)));
            else
                builder.setContentText(String.format("%d %s (%s, %s/s)", transferringCount,
                        getResources().getQuantityString(R.plurals.download, transferringCount),
                        DownloadUtils.formatSize(currentBytes), DownloadUtils.formatSize(bytesPerSecond)));

            builder.setContentInfo(formatPercent(ProxyService.this, totalBytes, currentBytes));
            // Example: 30 MB of 120 MB gives 25. An unknown total (0) gives an indeterminate bar
            // instead of dividing by zero.
            builder.setProgress(100, totalBytes > 0 ? (int) (currentBytes * 100 / totalBytes) : 0, totalBytes <= 0);
            intent.setAction("show_downloads");
        }

        builder.setContentIntent(PendingIntent.getActivity(ProxyService.this, 0, intent, 0));

        return builder.build();
    }

    private static String formatPercent(Context context, long totalBytes, long currentBytes) {
        // No percentage when the total is unknown. Otherwise, for example, 50 of 200 bytes gives
        // 25.
        if (totalBytes <= 0)
            return null;
        return context.getString(R.string.download_percent, (int) (currentBytes * 100 / totalBytes));
    }

    /**
     * Drops any pending delayed tick and posts one immediately. That tick re-arms the loop if
     * needed.
     */
    final void scheduleUpdate() {
        handler.removeMessages(MSG_UPDATE);
        handler.sendEmptyMessage(MSG_UPDATE);
    }

    final void setUpdateTimer(boolean enabled) {
        // Enabling never adds a second tick while one is queued, so repeated calls keep a single
        // 1.5 s cadence.
        if (enabled) {
            if (!handler.hasMessages(MSG_UPDATE))
                handler.sendEmptyMessageDelayed(MSG_UPDATE, UPDATE_DELAY);
        } else
            handler.removeMessages(MSG_UPDATE);
    }

    /**
     * Entry point for the proxy to report a new download. The update loop starts before the
     * download is listed. The download is registered with statusCallback and forwarded to the
     * listener. A listener whose process has died is dropped, while other remote errors are only
     * logged.
     */
    @Override
    public void addDownload(IDownload d) {
        setUpdateTimer(true);
        synchronized (activeDownloads) {
            activeDownloads.add(d);
            transferringDownloads.add(d);
        }
        try {
            d.registerCallback(statusCallback);
        } catch (RemoteException e) {
            Log.e("ProxyService", e.getMessage(), e);
        }
        synchronized (ProxyService.this) {
            if (listener != null) {
                try {
                    listener.onDownloadAdded(d);
                } catch (DeadObjectException e) {
                    Log.w("ProxyService", "dead listener", e);
                    listener = null;
                } catch (RemoteException e) {
                    Log.e("ProxyService", e.getMessage(), e);
                }
            }
        }
    }
}
