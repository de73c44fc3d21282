/*
 * Drives HttpDownloadTask through a running ProxyService and a local origin server, reusing
 * ProxyServiceTest's server, listener and polling helpers. setUp waits for onStarted, so
 * WebView.getProxy already points at the listening proxy when a task is built. Each test then
 * waits for both the Result callback and the listener's download list before asserting. tearDown
 * destroys the service before it stops the origin.
 */
package com.welnevel.videodownloader;

import android.app.Application;
import android.content.Intent;

import com.sun.net.httpserver.HttpServer;
import com.welnevel.videodownloader.util.DownloadCallback;
import com.welnevel.videodownloader.util.HttpDownloadTask;
import com.welnevel.videodownloader.view.WebView;

import org.apache.http.StatusLine;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileInputStream;
import java.net.ServerSocket;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HttpDownloadTaskTest {

    private Application app;
    private HttpServer server;
    private String origin;
    private ServiceController<ProxyService> controller;
    private ProxyServiceTest.Listener listener;

    /**
     * Keeps what the task reported.
     */
    static class Result implements DownloadCallback {
        /**
         * Volatile so that waitFor's polls on the test thread see the latest write.
         */
        volatile StatusLine statusLine;
        volatile Exception error;

        @Override
        public void onDownloadError(Exception error) {
            this.error = error;
        }

        @Override
        public void onDownloadComplete(StatusLine statusLine) {
            this.statusLine = statusLine;
        }
    }

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = ProxyServiceTest.startServer();
        origin = "http://127.0.0.1:" + server.getAddress().getPort();
        controller = Robolectric.buildService(ProxyService.class).create();
        listener = new ProxyServiceTest.Listener();
        // The service is bound directly through its binder and the listener is registered on it,
        // as ProxyServiceTest.bind does.
        ProxyServiceStub.asInterface(controller.get().onBind(new Intent(app, ProxyService.class)))
                .registerListener(listener);
        ProxyServiceTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return listener.started;
            }
        });
    }

    @After
    public void tearDown() {
        controller.destroy();
        server.stop(0);
    }

    @Test
    public void requestWithPageHeadersMakesDownloadSavedThere() throws Exception {
        final Result result = new Result();
        File destination = new File(app.getFilesDir(), "retry.mp4");
        // The three headers are URL-encoded; the test expects the download the proxy makes to
        // carry them, decoded, as its page URL, page title and save path.
        new HttpDownloadTask(origin + "/video.mp4", result)
                .addHeader("X-Url", URLEncoder.encode("http://example.com/watch?v=1"))
                .addHeader("X-Title", URLEncoder.encode("A page title"))
                .addHeader("X-Filename", URLEncoder.encode(destination.getPath()))
                .setProxy(WebView.getProxy())
                .execute();

        ProxyServiceTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Both conditions are needed, because the status line comes from the task while
                // the download and its status 1 come through the listener, and either may arrive
                // first.
                return result.statusLine != null && listener.downloads.size() == 1
                        && listener.downloads.get(0).getStatus() == 1;
            }
        });
        assertEquals(200, result.statusLine.getStatusCode());
        IDownload d = listener.downloads.get(0);
        assertEquals("A page title", d.getPageTitle());
        assertEquals("http://example.com/watch?v=1", d.getPageUrl());
        assertEquals(destination.getPath(), d.getDestination());
        // The saved file must match MEDIA byte for byte, so the whole 100000-byte body reached the
        // X-Filename path.
        assertArrayEquals(ProxyServiceTest.MEDIA, ProxyServiceTest.read(new FileInputStream(destination)));
    }

    @Test
    public void unreachableOriginIsReportedAsError() throws Exception {
        // Binding port 0 and then closing the socket yields a port with nothing listening, so
        // connecting to the origin fails.
        ServerSocket closed = new ServerSocket(0);
        int port = closed.getLocalPort();
        closed.close();
        final Result result = new Result();
        new HttpDownloadTask("http://127.0.0.1:" + port + "/video.mp4", result)
                .setProxy(WebView.getProxy())
                .execute();

        ProxyServiceTest.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for either outcome, so an unexpected success still ends the wait and then
                // fails the assertion below instead of timing out.
                return result.error != null || result.statusLine != null;
            }
        });
        // 502 is HTTP's Bad Gateway status; the error is expected to carry it, and no download may
        // be added for the failed fetch.
        assertTrue(String.valueOf(result.error), result.error.getMessage().contains("502"));
        assertTrue(listener.downloads.isEmpty());
    }
}
