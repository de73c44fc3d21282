/*
 * End-to-end tests of ProxyService against a local origin server. bind or startProxy creates the
 * service, binds it through ProxyServiceStub and registers a Listener. Each test then either sends
 * requests through WebView.getProxy() or calls startDownload, and waits with waitFor until the
 * listener's single download reaches an expected status. The tests expect status 1 once the media
 * is fetched, 2 after a failed fetch and 3 after cancel. startServer, waitFor, read, MEDIA and
 * Listener are shared with HttpDownloadTaskTest.
 */
package com.welnevel.videodownloader;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.mp4video.downloader.free.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.welnevel.videodownloader.providers.downloads.DownloadProvider;
import com.welnevel.videodownloader.providers.downloads.DownloadQuery;
import com.welnevel.videodownloader.ui.DialogActivity;
import com.welnevel.videodownloader.unlicensed.ProxyServiceTestService;
import com.welnevel.videodownloader.view.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProxyServiceTest {

    /**
     * The bytes follow i * 31 cut to a byte, so they vary (index 9 gives 279, stored as 23) and a
     * shifted or cut-short copy fails the array comparisons.
     */
    static final byte[] MEDIA = new byte[100000];
    static final String PAGE = "<html><body>page</body></html>";

    static {
        for (int i = 0; i < MEDIA.length; i++)
            MEDIA[i] = (byte) (i * 31);
    }

    private HttpServer server;
    private String origin;
    private ServiceController<? extends ProxyService> controller;
    private Listener listener;
    private Application app;

    /**
     * ProxyService's listener as MainActivity registers one.
     */
    static class Listener extends DownloadListenerStub {
        /**
         * A copy-on-write list and volatile flags let the polling test thread see additions and
         * flag changes made on any thread.
         */
        final List<IDownload> downloads = new CopyOnWriteArrayList<>();
        volatile boolean started;
        volatile boolean finished;

        @Override
        public void onDownloadAdded(IDownload download) {
            downloads.add(download);
        }

        @Override
        public void onFinished() {
            finished = true;
        }

        @Override
        public void onStarted() {
            started = true;
        }
    }

    /**
     * A server on 127.0.0.1 with /video.mp4 (video/mp4), /clip.webm (media only by its extension),
     * /page.html and a 404 for anything else.
     */
    static HttpServer startServer() throws IOException {
        // Port 0 picks a free port and backlog 0 means the system default; one handler on the root
        // context serves every path.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                byte[] body;
                if (path.equals("/video.mp4")) {
                    body = MEDIA;
                    exchange.getResponseHeaders().add("Content-Type", "video/mp4");
                } else if (path.equals("/clip.webm")) {
                    body = MEDIA;
                    // Served as a generic binary type, so only the .webm extension can mark this
                    // response as media.
                    exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
                } else if (path.equals("/page.html")) {
                    body = PAGE.getBytes("UTF-8");
                    exchange.getResponseHeaders().add("Content-Type", "text/html");
                } else {
                    // Length -1 sends the 404 with no body, and the exchange is closed here
                    // because this path writes no body stream.
                    exchange.sendResponseHeaders(404, -1);
                    exchange.close();
                    return;
                }
                // The fixed length is sent before the body, so clients read exactly body.length
                // bytes, 100000 for the media.
                exchange.sendResponseHeaders(200, body.length);
                OutputStream out = exchange.getResponseBody();
                out.write(body);
                out.close();
            }
        });
        server.start();
        return server;
    }

    /**
     * Runs the main looper until condition holds, for at most ten seconds.
     */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // The condition is tested before each round, so one that already holds returns at once;
        // after ten seconds fail ends the test with an AssertionError.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end)
                fail("timed out");
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        // Closes the stream itself, so callers can pass a fresh FileInputStream or connection
        // stream inline.
        in.close();
        return out.toByteArray();
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = startServer();
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void tearDown() {
        // Null when a test failed before bind ran.
        if (controller != null)
            controller.destroy();
        server.stop(0);
    }

    /**
     * Starts the service as the app does and registers a listener through its binder.
     */
    private ProxyServiceInterface bind(Class<? extends ProxyService> serviceClass) throws Exception {
        // create() runs the service's onCreate; the binder from onBind is wrapped with
        // ProxyServiceStub.asInterface, and the new Listener replaces any earlier one.
        controller = Robolectric.buildService(serviceClass).create();
        ProxyServiceInterface service = ProxyServiceStub.asInterface(
                controller.get().onBind(new Intent(app, serviceClass)));
        listener = new Listener();
        service.registerListener(listener);
        return service;
    }

    private ProxyServiceInterface startProxy() throws Exception {
        ProxyServiceInterface service = bind(ProxyService.class);
        // onStarted marks the proxy as listening; until then WebView.getProxy() is still
        // Proxy.NO_PROXY, and requests opened with it go direct.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listener.started;
            }
        });
        return service;
    }

    private HttpURLConnection request(String path) throws IOException {
        return (HttpURLConnection) new URL(origin + path).openConnection(WebView.getProxy());
    }

    private IDownload awaitDownload(final int status) throws Exception {
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Exactly one download must exist, so an extra, unexpected download makes the wait
                // time out.
                return listener.downloads.size() == 1 && listener.downloads.get(0).getStatus() == status;
            }
        });
        return listener.downloads.get(0);
    }

    private Cursor savedDownloads() {
        // A new provider on every call, so each poll queries the current rows.
        return new DownloadProvider(app.getContentResolver(), app.getPackageName()).query(new DownloadQuery());
    }

    @Test
    public void mediaThroughProxyBecomesDownloadSavedToDestination() throws Exception {
        startProxy();
        // the browser's web views take the process's proxy
        assertEquals(String.valueOf(((InetSocketAddress) WebView.getProxy().address()).getPort()),
                System.getProperty("http.proxyPort"));
        HttpURLConnection connection = request("/video.mp4");
        assertEquals(200, connection.getResponseCode());
        connection.disconnect();

        final IDownload d = awaitDownload(1);
        assertEquals(origin + "/video.mp4", d.getMediaUrl());
        assertEquals("video/mp4", d.getMimeType());
        assertEquals(MEDIA.length, d.getBytesDownloaded());
        // No destination yet; the fetched bytes are held in a temporary file until one is set.
        assertEquals(null, d.getDestination());

        final File destination = new File(app.getFilesDir(), "saved.mp4");
        // Setting the destination is expected to copy the media there and add the saved row, hence
        // the wait on both below.
        d.setDestination(destination.getPath());
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return d.getDestination() != null && savedDownloads().getCount() == 1;
            }
        });
        assertEquals(1, d.getStatus());
        assertArrayEquals(MEDIA, read(new FileInputStream(destination)));
        Cursor c = savedDownloads();
        assertTrue(c.moveToFirst());
        // The saved row records the path, the MIME type and the full 100000-byte size.
        assertEquals(destination.getPath(), c.getString(c.getColumnIndex("local_filename")));
        assertEquals("video/mp4", c.getString(c.getColumnIndex("media_type")));
        assertEquals(MEDIA.length, c.getLong(c.getColumnIndex("total_size")));
        c.close();
    }

    @Test
    public void startDownloadSavesToTheGivenFile() throws Exception {
        ProxyServiceInterface service = startProxy();
        File destination = new File(app.getFilesDir(), "clip.mp4");
        // Here the destination is given up front, so no setDestination step is needed before the
        // file appears.
        service.startDownload(Uri.parse(origin + "/video.mp4"), Uri.fromFile(destination), "video/mp4");

        IDownload d = awaitDownload(1);
        assertEquals(destination.getPath(), d.getDestination());
        assertArrayEquals(MEDIA, read(new FileInputStream(destination)));
    }

    @Test
    public void licencePathShowsDialogWhenProxyCannotLoad() throws Exception {
        // ProxyServiceTestService is bound without waiting for onStarted, and finished is expected
        // to be set by the time bind returns.
        bind(ProxyServiceTestService.class);

        assertTrue(listener.finished);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        assertEquals(DialogActivity.class.getName(), dialog.getComponent().getClassName());
        assertEquals(app.getString(R.string.please_update), dialog.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void licenceExpiredBroadcastShowsDialogAndFinishesListener() throws Exception {
        startProxy();
        // LocalBroadcastManager.sendBroadcast delivers through the main looper, hence the idle
        // before the checks.
        LocalBroadcastManager.getInstance(app).sendBroadcast(
                new Intent(LicenseReceiver.ACTION_LICENSE_EXPIRED).putExtra(Intent.EXTRA_TEXT, "expired"));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(listener.finished);
        Intent dialog = shadowOf(app).getNextStartedActivity();
        // The dialog text is please_update, a colon and a space, then the broadcast's own text.
        assertEquals(app.getString(R.string.please_update) + ": expired", dialog.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pagePassesThroughWithoutDownloadAndMediaIsFoundByExtension() throws Exception {
        startProxy();
        HttpURLConnection page = request("/page.html");
        assertEquals(200, page.getResponseCode());
        assertEquals(PAGE, new String(read(page.getInputStream()), "UTF-8"));

        // awaitDownload demands exactly one download, which also shows that the HTML page above
        // added none.
        request("/clip.webm").getResponseCode();
        IDownload d = awaitDownload(1);
        assertEquals(origin + "/clip.webm", d.getMediaUrl());
        assertEquals("video/webm", d.getMimeType());
        // The server sent a generic type, so the MIME type comes from the .webm extension; the
        // suggested name is the URL's last path segment.
        assertEquals("clip.webm", d.getSuggestedFileName());
    }

    @Test
    public void failedFetchEndsInStatus2WithItsMessage() throws Exception {
        ProxyServiceInterface service = startProxy();
        service.startDownload(Uri.parse(origin + "/missing.mp4"),
                Uri.fromFile(new File(app.getFilesDir(), "missing.mp4")), null);

        IDownload d = awaitDownload(2);
        // The origin's 404 is expected in the error text, and the destination file must not have
        // been created.
        assertTrue(d.getError(), d.getError().contains("404"));
        assertFalse(new File(app.getFilesDir(), "missing.mp4").exists());
    }

    @Test
    public void deleteRemovesTemporaryFile() throws Exception {
        startProxy();
        request("/video.mp4").getResponseCode();
        IDownload d = awaitDownload(1);
        File temp = new File(d.getTempFilePath());
        assertTrue(temp.exists());

        d.remove();
        // Both remove and cancel are called, remove first, and the checks below expect status 3,
        // no temporary file and an empty activeDownloads.
        d.cancel();
        assertEquals(3, d.getStatus());
        assertFalse(temp.exists());
        synchronized (controller.get().activeDownloads) {
            assertTrue(controller.get().activeDownloads.isEmpty());
        }
    }
}
