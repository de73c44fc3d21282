/*
 * Assembles one browser page from a NavBar on top and a WebView filling the rest, wiring the web
 * view to the tab's own WebViewClient and ChromeClient, which are given the tab. Web settings come
 * from AppPreferences at construction and a preference listener, registered in the constructor,
 * keeps them current. close unregisters it, closes any preview, stops and destroys the web view,
 * so a closed tab is not used again. pause and resume pass the activity's lifecycle on to the web
 * view and the preview, and the controller is held weakly, so the tab never keeps it alive.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.welnevel.videodownloader.controller.BrowserController;
import com.welnevel.videodownloader.preferences.AppPreferences;

import java.lang.ref.WeakReference;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * One page: the app's web view under its NavBar. Pop-ups and previews open over the web view, in
 * the frame that holds it.
 */
public class Tab extends LinearLayout {
    // visited pages are written to the history one at a time, off the main thread
    static final Executor historyExecutor = Executors.newSingleThreadExecutor();
    /**
     * Shared layout for views placed in the web view's frame: full size, centred.
     */
    static final FrameLayout.LayoutParams FULL_SIZE_PARAMS = new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);
    // what the tab says it is in desktop mode
    static final String DESKTOP_USER_AGENT = "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36"
            + " (KHTML, like Gecko) Chrome/120.0.0.0 Safari/537.36";

    final Context context;
    final WebView webView;
    final NavBar urlBar;
    final WebSettings settings;
    /**
     * Empty until setController, so get() returns null before then.
     */
    WeakReference controllerRef = new WeakReference(null);
    TabListener listener;
    TabPreview preview;
    Bitmap favicon;
    boolean iconReceived;
    boolean loading;
    String blockedPageHtml;
    private boolean desktopMode;
    /**
     * Kept so loadUrl applies the same rules as a link clicked on a page.
     */
    private final TabWebViewClient webViewClient;
    // kept here because the preferences hold their listeners only weakly
    private final PreferenceChangeListener preferenceListener;

    public Tab(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);

        urlBar = new NavBar(context);
        urlBar.attachTab(context, this);
        addView(urlBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        webView = new WebView(context);
        FrameLayout frame = new FrameLayout(context);
        frame.addView(webView, FULL_SIZE_PARAMS);
        // Height 0 with weight 1 gives the frame all the height the bar leaves.
        addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));

        settings = webView.getSettings();
        AppPreferences.apply(settings);
        // pop-ups reach TabChromeClient, which asks before opening one the user did not click for
        setPopups(true);
        webViewClient = new TabWebViewClient(this);
        webView.setWebViewClient(webViewClient);
        webView.setWebChromeClient(new TabChromeClient(this));

        preferenceListener = new PreferenceChangeListener(this);
        // Paired with the unregister in close.
        PreferenceManager.getDefaultSharedPreferences(context)
                .registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    public WebView getWebView() {
        return webView;
    }

    public String getTitle() {
        return webView.getTitle();
    }

    public Bitmap getFavicon() {
        return favicon;
    }

    public String getUserAgentString() {
        return settings.getUserAgentString();
    }

    public void setProgress(int progress) {
        urlBar.setProgress(progress);
    }

    /**
     * Loads url, unless TabWebViewClient takes it as it takes a link on a page: a blocked address
     * shows the block page, an app's address goes to that app.
     */
    public void loadUrl(String url) {
        // true means the client dealt with the address itself, so nothing is loaded into the web
        // view.
        if (!webViewClient.shouldOverrideUrlLoading(webView, url)) webView.loadUrl(url);
    }

    public void goBack() {
        // On the first page of its history the tab stays where it is.
        if (webView.canGoBack()) webView.goBack();
    }

    public void stopLoading() {
        webView.stopLoading();
    }

    /**
     * Stops the page and lets callback take the tab off the screen before its web view is destroyed.
     */
    public void close(ViewRemovalCallback callback) {
        PreferenceManager.getDefaultSharedPreferences(context)
                .unregisterOnSharedPreferenceChangeListener(preferenceListener);
        if (preview != null) {
            preview.close();
            // Nulled so a later pause or resume skips the closed preview.
            preview = null;
        }
        webView.stopLoading();
        // The callback gets the web view while it is still alive, so it can take it off the screen
        // before destroy runs last.
        callback.onViewRemoved(webView);
        webView.destroy();
    }

    public void pause() {
        webView.onPause();
        if (preview != null) preview.pausePreview();
    }

    public void resume() {
        webView.onResume();
        if (preview != null) preview.resumePreview();
    }

    public void setController(BrowserController controller) {
        // Weak, so a controller that is gone can be collected while the tab lives on.
        controllerRef = new WeakReference(controller);
    }

    public boolean isDesktopMode() {
        return desktopMode;
    }

    /**
     * In desktop mode the tab gives sites a desktop browser's user agent; out of it, the one the
     * preferences set.
     */
    public void setDesktopMode(boolean enabled) {
        desktopMode = enabled;
        // Leaving desktop mode reads the preferences' user agent again rather than restoring an
        // earlier one; the page keeps the agent it was loaded with until it is reloaded.
        settings.setUserAgentString(enabled ? DESKTOP_USER_AGENT : AppPreferences.getUserAgent());
    }

    public boolean isBlockingPopups() {
        // Reads only the automatic-window flag, which setPopups sets together with multiple-window
        // support.
        return !settings.getJavaScriptCanOpenWindowsAutomatically();
    }

    /**
     * Lets pages open windows, or keeps every page in this tab.
     */
    public void setPopups(boolean enabled) {
        // With multiple windows supported, a request for a new window reaches the chrome client
        // instead of loading into this web view.
        settings.setSupportMultipleWindows(enabled);
        settings.setJavaScriptCanOpenWindowsAutomatically(enabled);
    }
}
