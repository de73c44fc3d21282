/*
 * Runs one media download as a Runnable: it is either handed an open response through setResponse,
 * or run() requests the URL itself through open(), following redirects. run() streams the body
 * into a temporary file, reporting progress to callbacks, then finishes or hands over to copy(),
 * which writes the file to the destination. Other threads steer it through setDestination, cancel
 * and remove; every status change happens under the object's lock.
 */
package com.welnevel.videodownloader.lib;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import com.welnevel.videodownloader.App;
import com.welnevel.videodownloader.DownloadCallback;
import com.welnevel.videodownloader.DownloadStub;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

/**
 * One media file: fetched into a temporary file, then copied to the destination chosen with
 * setDestination. Status: 0 fetching, 1 finished, 2 failed, 3 deleted, 4 copying, 5 stopped.
 */
public class MediaDownload extends DownloadStub implements Runnable {

    private static final String TAG = "MediaDownload";
    /**
     * Milliseconds between progress reports; also the shortest window over which speed is
     * measured.
     */
    private static final long NOTIFY_INTERVAL = 250;
    /**
     * open follows at most this many redirects: attempts 0 to 4 may redirect, and a redirect on
     * attempt 5 fails as a non-2xx code.
     */
    private static final int MAX_REDIRECTS = 5;

    private final long created = System.currentTimeMillis();
    private final String url;
    private final Executor executor;
    /**
     * Copy-on-write, so notifyChanged can iterate while callbacks are added or removed on other
     * threads, including its own removal of dead ones.
     */
    private final List<DownloadCallback> callbacks = new CopyOnWriteArrayList<>();

    /**
     * Volatile so the getters, called from other threads, read current values without the lock.
     */
    private volatile String mimeType;
    private volatile String error;
    /**
     * -1 while the length is unknown, as when Content-Length is absent or unparsable.
     */
    private volatile long length = -1;
    private volatile long bytes;
    private volatile long speed;
    private volatile String destination;
    private volatile String referer;
    private volatile String title;
    private volatile String fileName;
    private volatile File tempFile;
    private volatile int status;
    /**
     * Set once the whole body is in the temporary file; setDestination relies on it to start a
     * copy of a finished download.
     */
    private volatile boolean fetched;

    private Socket connection;
    private InputStream body;

    /**
     * A download of url made for the page pageUrl titled pageTitle (either may be null), bound
     * for destination when that is given; copies run on executor.
     */
    MediaDownload(String url, String pageUrl, String pageTitle, String destination,
                  Executor executor) {
        this.url = url;
        this.referer = pageUrl;
        this.title = pageTitle;
        this.destination = TextUtils.isEmpty(destination) ? null : destination;
        this.executor = executor;
    }

    /**
     * The open response whose body this download fetches.
     */
    synchronized void setResponse(Socket connection, InputStream body, List<String[]> headers) {
        this.connection = connection;
        this.body = body;
        String type = Proxy.header(headers, "Content-Type");
        if (TextUtils.isEmpty(mimeType)) {
            // an audio or video Content-Type, else the type of the URL's extension (a media file
            // found by its extension), else the Content-Type as it is
            mimeType = Proxy.mediaType(type);
            if (mimeType == null)
                mimeType = MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            if (mimeType == null && type != null)
                mimeType = type.split(";")[0].trim();
        }
        String contentLength = Proxy.header(headers, "Content-Length");
        if (contentLength != null) {
            try {
                length = Long.parseLong(contentLength.trim());
            } catch (NumberFormatException e) {
                length = -1;
            }
        }
        // The suggested name draws on the URL, a Content-Disposition header and the chosen type;
        // run() takes the temporary file's suffix from it.
        fileName = URLUtil.guessFileName(url, Proxy.header(headers, "Content-Disposition"), mimeType);
    }

    /**
     * Requests url itself, following redirects, for a download not made from a response.
     */
    private void open() throws IOException {
        URL location = new URL(url);
        for (int i = 0; ; i++) {
            Socket socket = Proxy.connect(location);
            InputStream in;
            String statusLine;
            List<String[]> headers;
            try {
                Proxy.writeRequest(socket.getOutputStream(), "GET", location, new ArrayList<String[]>());
                in = new BufferedInputStream(socket.getInputStream());
                statusLine = Proxy.readLine(in);
                if (statusLine == null)
                    throw new EOFException("empty response from " + location.getHost());
                headers = Proxy.readHeaders(in);
            } catch (IOException e) {
                Proxy.closeQuietly(socket);
                throw e;
            }
            // For the status line "HTTP/1.1 302 Found" code is "302 Found", so the checks use its
            // first digit and a failure's message is code and reason, such as "404 Not Found".
            String[] parts = statusLine.split(" ", 2);
            String code = parts.length > 1 ? parts[1] : "";
            String redirect = Proxy.header(headers, "Location");
            if (code.startsWith("3") && redirect != null && i < MAX_REDIRECTS) {
                Proxy.closeQuietly(socket);
                location = new URL(location, redirect);
                continue;
            }
            if (!code.startsWith("2")) {
                Proxy.closeQuietly(socket);
                throw new IOException(code);
            }
            // If cancel or remove ran while this connected, their closeConnection found nothing,
            // so this socket is closed here instead of being stored.
            synchronized (this) {
                if (status != 0) {
                    Proxy.closeQuietly(socket);
                    throw new IOException("stopped");
                }
                setResponse(socket, in, headers);
            }
            return;
        }
    }

    /**
     * Fetches the body into the temporary file, then finishes or copies it to the destination.
     */
    @Override
    public void run() {
        try {
            // A null body means no response was handed over through setResponse.
            if (body == null)
                open();
            String name = fileName;
            // The suffix is the name's extension: "clip.mp4" gives ".mp4", while ".mp4", whose
            // only dot comes first, gives none.
            int dot = name != null ? name.lastIndexOf('.') : -1;
            File file = App.createTempFile("media", dot > 0 ? name.substring(dot) : null, true);
            // Storing tempFile and checking status under one lock means a concurrent cancel or
            // remove either finds the file in stop() and deletes it, or is seen here and the file
            // is deleted now.
            synchronized (this) {
                tempFile = file;
                if (status != 0) {
                    file.delete();
                    return;
                }
            }
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[16384];
                long lastTime = System.currentTimeMillis();
                long lastBytes = 0;
                int n;
                // Closing the connection from stop() ends a blocked read with an IOException,
                // which fail() ignores because status is then 3 or 5.
                while ((n = body.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    bytes += n;
                    long now = System.currentTimeMillis();
                    if (now - lastTime >= NOTIFY_INTERVAL) {
                        // Bytes per second over the last window: 400,000 bytes in 250 ms gives
                        // 400,000 * 1000 / 250 = 1,600,000.
                        speed = (bytes - lastBytes) * 1000 / (now - lastTime);
                        lastTime = now;
                        lastBytes = bytes;
                        notifyChanged();
                    }
                }
            } finally {
                out.close();
            }
            // A known length not reached means the connection dropped early, for example at 1,000
            // of 5,000 bytes; a longer body is accepted.
            if (length >= 0 && bytes < length)
                throw new EOFException("connection closed after " + bytes + " of " + length + " bytes");
            // The final count becomes the length, so getProgress reports 100 for any non-empty
            // body, even one of unknown length.
            length = bytes;
            speed = 0;

            boolean copy;
            // Deciding under the lock means a destination set just now is seen either here or by
            // setDestination, which then finds status 1 with fetched true.
            synchronized (this) {
                if (status != 0)
                    return;
                fetched = true;
                copy = destination != null;
                status = copy ? 4 : 1;
            }
            notifyChanged();
            if (copy)
                copy();
        } catch (IOException e) {
            fail(e);
        } finally {
            closeConnection();
        }
    }

    /**
     * Copies the fetched file to the destination, again if the destination changed meanwhile,
     * then reports status 1.
     */
    private void copy() {
        // Loops until a copy matches the current destination: if it changes from A to B during the
        // copy to A, the file at A is deleted and the copy repeats to B.
        while (true) {
            String target = destination;
            if (target != null) {
                try {
                    copyFile(tempFile, new File(target));
                } catch (IOException e) {
                    fail(e);
                    return;
                }
            }
            synchronized (this) {
                // A removal during the copy ends it without reporting status 1.
                if (status != 4)
                    return;
                // A destination cleared during the copy deletes the file just written, and the
                // next pass ends with status 1.
                if (TextUtils.equals(target, destination)) {
                    status = 1;
                    break;
                }
                if (target != null)
                    new File(target).delete();
            }
        }
        notifyChanged();
    }

    private static void copyFile(File from, File to) throws IOException {
        File folder = to.getParentFile();
        if (folder != null)
            folder.mkdirs();
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                Proxy.copy(in, out, -1);
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private void fail(IOException e) {
        synchronized (this) {
            // Only a fetching or copying download can fail; the IOException raised when cancel or
            // remove closes the socket is dropped here.
            if (status != 0 && status != 4)
                return;
            status = 2;
            error = e.getMessage() != null ? e.getMessage() : e.toString();
        }
        speed = 0;
        notifyChanged();
    }

    private void closeConnection() {
        Socket socket;
        // The socket is taken and cleared under the lock but closed outside it, so a second call
        // finds nothing left to close.
        synchronized (this) {
            socket = connection;
            connection = null;
        }
        Proxy.closeQuietly(socket);
    }

    private void notifyChanged() {
        for (DownloadCallback callback : callbacks) {
            try {
                callback.onDownloadChanged(this);
            } catch (DeadObjectException e) {
                callbacks.remove(callback);
            } catch (RemoteException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
    }

    @Override
    public long getCreationTime() {
        return created;
    }

    @Override
    public void registerCallback(DownloadCallback downloadCallback) {
        // Callbacks are compared by asBinder(), so two objects wrapping the same binder count as
        // one registration.
        if (downloadCallback != null && find(downloadCallback) == null)
            callbacks.add(downloadCallback);
    }

    @Override
    public void unregisterCallback(DownloadCallback downloadCallback) {
        DownloadCallback registered = find(downloadCallback);
        if (registered != null)
            callbacks.remove(registered);
    }

    private DownloadCallback find(DownloadCallback downloadCallback) {
        if (downloadCallback == null)
            return null;
        for (DownloadCallback callback : callbacks) {
            if (callback.asBinder() == downloadCallback.asBinder())
                return callback;
        }
        return null;
    }

    @Override
    public void setMimeType(String mimeType) {
        // setResponse keeps a non-empty type, so a type set before the response wins, and one set
        // afterwards simply replaces the derived one.
        this.mimeType = mimeType;
    }

    /**
     * Gives a download with no page yet its page URL and title.
     */
    @Override
    public void setPage(String pageUrl, String pageTitle) {
        referer = pageUrl;
        title = pageTitle;
    }

    @Override
    public long getLength() {
        return length;
    }

    /**
     * Chooses the destination (copied there once fetched); null or "" takes the choice back.
     */
    @Override
    public void setDestination(String path) {
        boolean copy = false;
        synchronized (this) {
            // A finished download fetched without a destination moves to status 4 and is copied on
            // the executor; while fetching, run() picks the destination up at the end, and a
            // running copy loop sees the change.
            destination = TextUtils.isEmpty(path) ? null : path;
            if (destination != null && status == 1 && fetched) {
                status = 4;
                copy = true;
            }
        }
        notifyChanged();
        if (copy) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    copy();
                }
            });
        }
    }

    @Override
    public long getBytesDownloaded() {
        return bytes;
    }

    @Override
    public String getMediaUrl() {
        return url;
    }

    @Override
    public String getMimeType() {
        return mimeType;
    }

    @Override
    public String getDestination() {
        return destination;
    }

    /**
     * Removes the download: the transfer ends and the temporary file is deleted (status 3).
     */
    @Override
    public void remove() {
        // Works from any status, finished included, and a second call does nothing; stop() deletes
        // only the temporary file, not a copy already made.
        synchronized (this) {
            if (status == 3)
                return;
            status = 3;
        }
        stop();
    }

    /**
     * Stops a download still fetching, or a failed one, and lets it go (status 5); a finished
     * or copying download is left as it is.
     */
    @Override
    public void cancel() {
        synchronized (this) {
            // Finished and copying downloads, and ones already removed or stopped, ignore cancel.
            if (status != 0 && status != 2)
                return;
            status = 5;
        }
        stop();
    }

    private void stop() {
        // Closing the connection first ends any read blocked in run(); then the temporary file, if
        // one was created, is deleted.
        closeConnection();
        File file = tempFile;
        if (file != null)
            file.delete();
        speed = 0;
        notifyChanged();
    }

    @Override
    public int getStatus() {
        return status;
    }

    @Override
    public String getError() {
        return error;
    }

    @Override
    public String getTempFilePath() {
        File file = tempFile;
        return file != null ? file.getAbsolutePath() : null;
    }

    @Override
    public int getProgress() {
        long total = length;
        // Whole percent of the known length, for example 750 of 3,000 bytes gives 25; an unknown
        // (-1) or zero length gives 0.
        return total > 0 ? (int) (bytes * 100 / total) : 0;
    }

    @Override
    public String getSuggestedFileName() {
        return fileName;
    }

    @Override
    public String getPageUrl() {
        return referer;
    }

    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    public long getBytesPerSecond() {
        return speed;
    }
}
