/*
 * Exercises the browser tab inside the main screen: typing into the URL bar, blocked hosts,
 * popups, page dialogs, suggestions, shared history links, preference changes and intent: links.
 * startBrowser binds a stub download service, builds MainActivity and idles the main looper;
 * currentTab then takes the last child of the "webview" fragment's view as the tab under test.
 * Loads are observed through the shadow of the tab's WebView, and the chrome and view clients the
 * tab installed are called directly to simulate page events. The main field keeps the controller
 * so later steps can read the activity or deliver new intents.
 */
package com.welnevel.videodownloader.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.JsResult;
import android.widget.ListAdapter;

import com.welnevel.videodownloader.DownloadListener;
import com.welnevel.videodownloader.ProxyService;
import com.welnevel.videodownloader.ProxyServiceStub;
import com.welnevel.videodownloader.preferences.AppPreferences;
import com.welnevel.videodownloader.ui.HistoryActivity;
import com.welnevel.videodownloader.ui.MainActivity;
import com.welnevel.videodownloader.ui.SaveActivity;
import com.welnevel.videodownloader.util.UrlUtils;

import android.view.View;
import org.robolectric.util.ReflectionHelpers;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BrowserTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> main;

    /** Starts the main screen with a service that reports it started, and returns its tab. */
    private Tab startBrowser() {
        // registerListener calls onStarted at once, so the main screen sees the service as
        // started; the other calls do nothing.
        ProxyServiceStub service = new ProxyServiceStub() {
            public void startDownload(Uri uri, Uri dest, String mimeType) {
            }

            public void stopDownloads() {
            }

            public void registerListener(DownloadListener listener) throws android.os.RemoteException {
                listener.onStarted();
            }

            public void unregisterListener(DownloadListener listener) {
            }
        };
        // Must come before buildActivity so the main screen's bind receives this stub.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, ProxyService.class), service);
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs posted work, such as the service connection, before the tab is read.
        shadowOf(Looper.getMainLooper()).idle();
        return currentTab();
    }

    private Tab currentTab() {
        ViewGroup container = (ViewGroup) main.get().getSupportFragmentManager().findFragmentByTag("webview").getView();
        // The tab shown is the last child of the fragment's view.
        return (Tab) container.getChildAt(container.getChildCount() - 1);
    }

    private static void enter(Tab tab, String text) {
        tab.urlBar.urlInput.setText(text);
        // Firing IME_ACTION_GO makes the bar load the text as the keyboard's Go key would.
        tab.urlBar.urlInput.onEditorAction(EditorInfo.IME_ACTION_GO);
    }

    private static ShadowWebView web(Tab tab) {
        return shadowOf(tab.getWebView());
    }

    @Test
    public void typedUrlLoadsInTheTab() {
        Tab tab = startBrowser();
        enter(tab, "example.com/videos");
        // The tab loads whatever UrlUtils.fixUrl makes of the typed text.
        assertEquals(UrlUtils.fixUrl("example.com/videos"), web(tab).getLastLoadedUrl());
    }

    @Test
    public void searchPhraseBecomesASearchUrl() {
        Tab tab = startBrowser();
        enter(tab, "funny cats");
        assertEquals("https://www.google.com/search?q=funny+cats", web(tab).getLastLoadedUrl());
    }

    @Test
    public void blockedUrlLoadsTheBlockPage() {
        Tab tab = startBrowser();
        enter(tab, "https://m.youtube.com/watch?v=1");
        // A blocked URL never reaches loadUrl; the tab's blockedPageHtml is loaded with that URL
        // as its base instead.
        ShadowWebView.LoadDataWithBaseURL page = web(tab).getLastLoadDataWithBaseURL();
        assertEquals("https://m.youtube.com/watch?v=1", page.baseUrl);
        assertEquals(tab.blockedPageHtml, page.data);
        assertTrue(page.data.length() > 0);
        assertNull(web(tab).getLastLoadedUrl());
    }

    @Test
    public void blockingAPopupSendsTheMessageOnWithoutAWindow() {
        Tab tab = startBrowser();
        final Object[] delivered = new Object[1];
        // Records the object of whatever message the tab sends back.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                delivered[0] = msg.obj;
            }
        };
        android.webkit.WebView.WebViewTransport transport = tab.getWebView().new WebViewTransport();
        // With isDialog and userGesture both false, the tab asks through an alert dialog before
        // opening a window.
        web(tab).getWebChromeClient().onCreateWindow(tab.getWebView(), false, false,
                Message.obtain(handler, 1, transport));

        // Declining sends the message on with the transport's WebView left null, so no window
        // opens and the current tab stays the same.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(transport, delivered[0]);
        assertNull(transport.getWebView());
        assertSame(tab, currentTab());
    }

    @Test
    public void dismissingAPageAlertCancelsItSoThePageGoesOn() {
        Tab tab = startBrowser();
        JsResult result = new JsResult(null);
        // onJsConfirm returns true, so the tab owns the JsResult; cancelling the dialog must
        // cancel the result, since the page waits until the result is confirmed or cancelled.
        assertTrue(web(tab).getWebChromeClient().onJsConfirm(tab.getWebView(), "http://example.com/", "Leave?", result));

        ShadowAlertDialog.getLatestAlertDialog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(result).wasCancelled());
    }

    @Test
    public void closingAPopupPreviewLetsTheNextOneOpen() {
        Tab tab = startBrowser();
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()), 1, tab.getWebView().new WebViewTransport());
        // With a user gesture the popup opens in tab.preview; its private closeButton is reached
        // through ReflectionHelpers.
        assertTrue(web(tab).getWebChromeClient().onCreateWindow(tab.getWebView(), true, true, msg));
        ((View) ReflectionHelpers.getField(tab.preview, "closeButton")).performClick();

        msg = Message.obtain(new Handler(Looper.getMainLooper()), 1, tab.getWebView().new WebViewTransport());
        // After closing, a second popup is accepted too, so closing frees the preview.
        assertTrue(web(tab).getWebChromeClient().onCreateWindow(tab.getWebView(), true, true, msg));
    }

    @Test
    public void typedTextIsSuggestedThroughTheFilter() throws InterruptedException {
        Tab tab = startBrowser();
        tab.urlBar.urlInput.setText("funny cats");
        ListAdapter suggestions = tab.urlBar.urlInput.getAdapter();
        // Suggestions are filtered off the main thread, so the loop polls for up to 200 × 10 ms =
        // 2 seconds, idling the main looper so results get published.
        for (int i = 0; i < 200 && suggestions.getCount() == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first suggestion is the typed text itself, paired with fixUrl's URL for it.
        Suggestion first = (Suggestion) suggestions.getItem(0);
        assertEquals("funny cats", first.title);
        assertEquals(UrlUtils.fixUrl("funny cats"), first.url);
    }

    @Test
    public void historyEntrySharedLoadsOnTheMainScreen() {
        Tab tab = startBrowser();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // shareUrl starts MainActivity with the URL and finishes the history screen; delivering
        // that intent through newIntent loads the URL in the existing tab.
        history.shareUrl("http://example.com/clip");

        Intent shared = shadowOf(history).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), shared.getComponent().getClassName());
        main.newIntent(shared);
        assertEquals("http://example.com/clip", web(tab).getLastLoadedUrl());
        assertTrue(history.isFinishing());
    }

    @Test
    public void changedPreferenceReachesAnOpenTabKeepingDesktopMode() {
        Tab tab = startBrowser();
        // Desktop mode is set first so the checks after the preference change show that it
        // survives.
        tab.setDesktopMode(true);
        assertTrue(tab.settings.getJavaScriptEnabled());

        // After commit the open tab's settings follow the JavaScript key without being rebuilt,
        // and the user agent stays the desktop one.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(AppPreferences.KEY_JAVASCRIPT, false).commit();
        assertFalse(tab.settings.getJavaScriptEnabled());
        assertEquals(Tab.DESKTOP_USER_AGENT, tab.getUserAgentString());
    }

    @Test
    public void nonWebIntentUrlGoesToSaveActivityInSlaveMode() {
        Tab tab = startBrowser();
        String url = "intent://127.0.0.1/v/clip.mp4#Intent;scheme=http;type=video/mp4;end";
        // shouldOverrideUrlLoading returns true for an intent: URL whose target is an http video,
        // and the main screen starts an intent with SLAVE_MODE_ set that resolves to SaveActivity.
        assertTrue(web(tab).getWebViewClient().shouldOverrideUrlLoading(tab.getWebView(), url));

        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertTrue(started.getBooleanExtra("SLAVE_MODE_", false));
        assertEquals(SaveActivity.class.getName(),
                app.getPackageManager().resolveActivity(started, 0).activityInfo.name);
    }
}
