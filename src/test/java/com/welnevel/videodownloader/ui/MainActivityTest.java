/*
 * Runs MainActivity against a real ProxyService and a local HttpServer, with binding wired to hand
 * over the service's own binder. Media fetched through WebView.getProxy passes through the service
 * and appears as a row in the drawer's active list, raising the download badge. Tests then drive
 * that row's buttons, the save dialog, the saved list's options popup, the exit dialog, Back
 * presses and a service disconnect. Work spreads across the proxy's threads and the main looper,
 * so waitFor polls conditions while advancing the looper. setUp only builds the activity, and each
 * test chooses how far to run it.
 */
package com.welnevel.videodownloader.ui;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.view.MenuItem;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.mp4video.downloader.free.R;
import com.sun.net.httpserver.HttpServer;
import com.welnevel.videodownloader.IDownload;
import com.welnevel.videodownloader.ProxyService;
import com.welnevel.videodownloader.downloads.DownloadCallbackWrapper;
import com.welnevel.videodownloader.preferences.AppPreferences;
import com.welnevel.videodownloader.providers.downloads.DownloadProvider;
import com.welnevel.videodownloader.view.DownloadView;
import com.welnevel.videodownloader.view.Tab;
import com.welnevel.videodownloader.view.WebView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * MainActivity as the launcher intent starts it, bound to the real ProxyService.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * 50000 zero bytes, large enough for the cut handler to split in half (25000), and compared
     * byte for byte after saving.
     */
    private static final byte[] MEDIA = new byte[50000];

    private Application app;
    private HttpServer server;
    private ServiceController<ProxyService> service;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 picks any free loopback port, and backlog 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/clip.mp4", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, MEDIA.length);
            OutputStream out = exchange.getResponseBody();
            out.write(MEDIA);
            out.close();
        });
        server.start();
        // Only created, never started; its binder is handed to bindService below instead.
        service = Robolectric.buildService(ProxyService.class).create();
        // as on a device, unbinding tells the connection nothing
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        // Any bindService for ProxyService now receives the live service's binder, so the activity
        // talks to this instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProxyService.class),
                service.get().onBind(new Intent(app, ProxyService.class)));
        // The launcher intent starts the activity as the home screen would; building it runs no
        // lifecycle step yet.
        controller = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
    }

    @After
    public void tearDown() {
        // The activity is wound down first, then the service it was bound to, then the origin
        // server.
        controller.pause().stop().destroy();
        service.destroy();
        server.stop(0);
    }

    /**
     * Runs the main looper until condition holds, for at most ten seconds.
     */
    private static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) fail("timed out");
            // idleFor advances the looper clock 10 ms and runs tasks that fall due, so delayed
            // posts fire; the real sleep gives the proxy's threads time to work.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
    }

    private void launch() throws Exception {
        activity = controller.setup().get();
        // setup runs through resume, but the browser fragment and the badge appear some time
        // later, so both are polled.
        waitFor(() -> webViewShown() && activity.downloadBadge != null);
    }

    private boolean webViewShown() {
        // The container first holds a LoadingFragment; only a WebViewFragment counts as the
        // browser being shown.
        Fragment shown = activity.getSupportFragmentManager().findFragmentById(R.id.container_fragment_webview);
        return shown instanceof WebViewFragment;
    }

    private ListView drawerList(int id) {
        // Both drawer lists live in the drawer fragment's view and are looked up by id.
        return (ListView) activity.drawerFragment.getView().findViewById(id);
    }

    /**
     * Fetches the media file through the app's proxy, as the browser does, and waits for its row.
     */
    private ListView fetchMedia() throws Exception {
        return fetchMedia("http://127.0.0.1:" + server.getAddress().getPort() + "/clip.mp4");
    }

    private ListView fetchMedia(String url) throws Exception {
        // Opening the connection with the app's proxy routes the request through ProxyService,
        // which records it as a download.
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection(WebView.getProxy());
        InputStream in = connection.getInputStream();
        while (in.read() != -1) ;
        in.close();
        ListView active = drawerList(R.id.list_downloads_active);
        waitFor(() -> active.getAdapter().getCount() == 1);
        // populateItems lays out the rows, so getChildAt returns real row views.
        shadowOf(active).populateItems();
        return active;
    }

    @Test
    public void browserReplacesLoadingScreenWhenProxyIsReady() throws Exception {
        // Stopping after start lets the test see the loading screen before resume.
        activity = controller.create().start().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.container_fragment_webview) instanceof LoadingFragment);

        // Completing the lifecycle is what lets the browser replace the loading screen.
        controller.postCreate(null).resume().visible();
        waitFor(this::webViewShown);
    }

    @Test
    public void fetchedMediaAppearsInDrawerAndBadgeCountsIt() throws Exception {
        launch();
        ListView active = fetchMedia();

        // The badge keeps its number in a private field, read by reflection.
        assertEquals(1, (int) ReflectionHelpers.getField(activity.downloadBadge, "count"));
        TextView title = (TextView) active.getChildAt(0).findViewById(R.id.download_title);
        // The row title ends with the path requested through the proxy.
        assertTrue(title.getText().toString().endsWith("/clip.mp4"));
    }

    @Test
    public void mediaOfLengthZeroStillFetchingShowsItsRowWithoutProgress() throws Exception {
        // answers with a length of 0 and keeps the connection open, so the download stays active
        ServerSocket origin = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
        Thread answer = new Thread(() -> {
            // Serves a single connection: it sends headers declaring length 0, then reads until
            // the peer closes, holding the socket open meanwhile.
            try (Socket socket = origin.accept()) {
                socket.getOutputStream().write("HTTP/1.0 200 OK\r\nContent-Type: video/mp4\r\nContent-Length: 0\r\n\r\n"
                        .getBytes("ISO-8859-1"));
                while (socket.getInputStream().read() != -1) ;
            } catch (IOException e) {
                // closed when the download stops
            }
        });
        // Daemon, so a thread still blocked in read cannot keep the JVM alive.
        answer.setDaemon(true);
        answer.start();
        launch();
        ListView active = fetchMedia("http://127.0.0.1:" + origin.getLocalPort() + "/empty.mp4");

        // For this zero-length, still-open download the row sets its progress bar to INVISIBLE.
        assertEquals(View.INVISIBLE, active.getChildAt(0).findViewById(R.id.download_progress).getVisibility());
        origin.close();
    }

    @Test
    public void sharedUrlLoadsOnceAndNotAgainOnResume() throws Exception {
        // Replaces the controller from setUp, so tearDown winds down this one; the earlier
        // controller never ran a lifecycle step.
        controller = Robolectric.buildActivity(MainActivity.class,
                new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "http://example.com/shared"));
        launch();
        // The webview fragment's root view holds the Tab as its first child.
        Tab tab = (Tab) ((ViewGroup) activity.getSupportFragmentManager().findFragmentByTag("webview").getView()).getChildAt(0);
        assertEquals("http://example.com/shared", shadowOf(tab.getWebView()).getLastLoadedUrl());

        tab.loadUrl("http://example.com/other");
        // A pause and resume must not reload the shared URL over the page loaded since.
        controller.pause().resume();
        assertEquals("http://example.com/other", shadowOf(tab.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void saveWritesFileToDownloadFolderAndListsItAsSaved() throws Exception {
        launch();
        ListView active = fetchMedia();
        // Tapping the row posts the DownloadDialog, tagged "dialog", which exists once the looper
        // has run.
        active.performItemClick(active.getChildAt(0), 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        DownloadDialog dialog = (DownloadDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        // ButterKnife's tap debouncer is one static flag, re-armed by a post an earlier test may have left
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Save must copy the fetched bytes into the download folder and move the item into the
        // saved list.
        dialog.getView().findViewById(R.id.button_save).performClick();

        ListView saved = drawerList(R.id.list_downloads_saved);
        waitFor(() -> saved.getAdapter().getCount() == 1);
        // Exactly one file appears in the download folder, holding the same 50000 bytes the server
        // sent.
        File[] files = new File(AppPreferences.getDownloadDirectory()).listFiles();
        assertEquals(1, files.length);
        assertArrayEquals(MEDIA, Files.readAllBytes(files[0].toPath()));

        // Send offers the file with the app's share text
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // Rows are laid out again because the list's contents changed after saving.
        shadowOf(active).populateItems();
        active.getChildAt(0).findViewById(R.id.button_send).performClick();
        Intent chooser;
        // Other activity starts may be queued first, so starts are skipped until the chooser
        // appears.
        do chooser = shadowOf(app).getNextStartedActivity();
        while (!Intent.ACTION_CHOOSER.equals(chooser.getAction()));
        // The chooser carries the real send intent in EXTRA_INTENT.
        Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains(app.getPackageName()));
    }

    @Test
    public void tryAgainCancelsTheTappedDownloadThoughItsRowIsReboundBeforeTheResponse() throws Exception {
        // each file's first request is cut off halfway, later ones are answered whole
        Set<String> cut = ConcurrentHashMap.newKeySet();
        // A context ending in "/cut/" matches every path below it, so each file name gets its own
        // entry in cut.
        server.createContext("/cut/", exchange -> {
            exchange.getResponseHeaders().add("Content-Type", "video/mp4");
            exchange.sendResponseHeaders(200, MEDIA.length);
            OutputStream out = exchange.getResponseBody();
            // cut.add is true only the first time a path is seen, so the first request writes
            // 25000 of the declared 50000 bytes and later ones write all of them. Writing fewer
            // bytes than declared makes close fail and drops the connection, so the client gets a
            // truncated body.
            out.write(MEDIA, 0, cut.add(exchange.getRequestURI().getPath()) ? MEDIA.length / 2 : MEDIA.length);
            out.close();
        });
        launch();
        String base = "http://127.0.0.1:" + server.getAddress().getPort() + "/cut/";
        // Two files give two rows, so the tapped row and the other one can be told apart.
        for (String name : new String[] {"vanish.mp4", "flaky.mp4"}) {
            try (InputStream in = new URL(base + name).openConnection(WebView.getProxy()).getInputStream()) {
                while (in.read() != -1) ;
            } catch (IOException e) {
                // cut off, as meant
            }
        }
        ListView active = drawerList(R.id.list_downloads_active);
        // Waits until both rows exist and both downloads report status 2.
        waitFor(() -> active.getAdapter().getCount() == 2 && download(active, 0).getStatus() == 2
                && download(active, 1).getStatus() == 2);
        // Row order is not fixed, so the flaky file's position is found by its media URL.
        int tapped = download(active, 0).getMediaUrl().endsWith("/flaky.mp4") ? 0 : 1;
        IDownload flaky = download(active, tapped);
        IDownload vanish = download(active, 1 - tapped);
        shadowOf(active).populateItems();
        DownloadView row = (DownloadView) active.getChildAt(tapped);
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        // The retry is sent now, and its response is handled later on the main looper.
        row.findViewById(R.id.button_tryagain).performClick();
        // the list rebinds its recycled row before the response is handled
        row.setDownload(vanish);

        // The toast shows the retry's response has been handled.
        waitFor(() -> app.getString(R.string.toast_download_started).equals(ShadowToast.getTextOfLatestToast()));
        // The tapped download reached status 5 while the one now bound to the row kept 2, so the
        // retry acts on the download tapped, not on the row's current binding.
        assertEquals(5, flaky.getStatus());
        assertEquals(2, vanish.getStatus());
    }

    private static IDownload download(ListView list, int position) {
        // Adapter items are DownloadCallbackWrapper objects, unwrapped here to the service's
        // download.
        return ((DownloadCallbackWrapper) list.getAdapter().getItem(position)).getDownload();
    }

    @Test
    public void quitFromExitDialogStopsAndUnbindsService() throws Exception {
        launch();
        // Fetching first gives the service a download to stop when quitting.
        fetchMedia();
        shadowOf(activity).clickMenuItem(R.id.menu_quit);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // Quitting unbound the activity's single service connection.
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
        // unbound with its downloads stopped, the service stops itself
        service.get().onUnbind(new Intent(app, ProxyService.class));
        // Polled because the service may stop itself only after work on other threads.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
    }

    @Test
    public void savedRowDeleteRemovesIt() throws Exception {
        launch();
        File file = new File(app.getFilesDir(), "clip.mp4");
        Files.write(file.toPath(), MEDIA);
        // Registers a completed download straight in the provider, so the saved list shows it
        // without any proxy fetch.
        new DownloadProvider(app.getContentResolver(), app.getPackageName())
                .addCompletedDownload("clip.mp4", "page", false, "video/mp4", file.getPath(), MEDIA.length, false);
        ListView saved = drawerList(R.id.list_downloads_saved);
        waitFor(() -> saved.getAdapter().getCount() == 1);
        shadowOf(saved).populateItems();

        // The options button opens a popup whose content is a ListView of MenuItems.
        saved.getChildAt(0).findViewById(R.id.download_options).performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        ListView menu = (ListView) popup.getContentView();
        ListAdapter items = menu.getAdapter();
        // Delete is found by item id, so the test does not depend on menu order.
        for (int i = 0; i < items.getCount(); i++)
            if (((MenuItem) items.getItem(i)).getItemId() == R.id.menu_item_downloaded_delete)
                menu.performItemClick(null, i, 0);

        waitFor(() -> saved.getAdapter().getCount() == 0);
        // Deleting the row also removes its file from disk.
        assertFalse(file.exists());
    }

    @Test
    public void secondBackPressExitsFirstOnlyWarns() throws Exception {
        launch();
        // The first Back only shows the exit toast and leaves the activity running.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals(app.getString(R.string.toast_exit_message), ShadowToast.getTextOfLatestToast());

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backLeavesTheRemoteSessionScreenForTheBrowser() throws Exception {
        launch();
        // Opens the remote session screen in place of the browser.
        shadowOf(activity).clickMenuItem(R.id.menu_remote_session);
        shadowOf(Looper.getMainLooper()).idle();
        // Back from that screen returns to the browser instead of exiting.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        assertTrue(webViewShown());
    }

    @Test
    public void unexpectedDisconnectClearsListAndRebinds() throws Exception {
        launch();
        ListView active = fetchMedia();
        // This is the only connection bound so far; calling onServiceDisconnected by hand has the
        // same effect as the service dying.
        ServiceConnection connection = shadowOf(app).getBoundServiceConnections().get(0);
        connection.onServiceDisconnected(new ComponentName(app, ProxyService.class));

        // The disconnect empties the active list and resets the badge to 0 at once.
        assertEquals(0, active.getAdapter().getCount());
        assertEquals(0, (int) ReflectionHelpers.getField(activity.downloadBadge, "count"));
        // bound again, the service reports its download anew
        waitFor(() -> active.getAdapter().getCount() == 1);
        // A second recorded connection shows the activity called bindService again.
        assertEquals(2, shadowOf(app).getBoundServiceConnections().size());
    }
}
