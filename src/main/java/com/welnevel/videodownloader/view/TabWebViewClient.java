/*
 * Web view client for a Tab that filters navigations, updates the tab and its address bar as pages
 * start and finish, and asks the user for HTTP credentials. shouldOverrideUrlLoading serves a
 * bundled page for blocked URLs and hands non-web intent URIs to installed apps with the page's
 * cookies and user agent. When the target package is missing it opens a store search for it.
 * onPageStarted and onPageFinished bracket each load through tab.loading, progress and
 * iconReceived, which TabChromeClient sets when a favicon arrives. Certificate errors always
 * cancel the load.
 */
package com.welnevel.videodownloader.view;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebViewClient;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.util.StreamUtils;
import com.welnevel.videodownloader.util.UrlBlocklist;
import com.welnevel.videodownloader.util.UrlPatterns;

import java.net.URISyntaxException;

class TabWebViewClient extends WebViewClient {
    final Tab tab;

    TabWebViewClient(Tab parent) {
        super();
        this.tab = parent;
    }

    @Override
    public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
        // blocked URLs get the bundled block page
        if (UrlBlocklist.isBlocked(url)) {
            // The block page is read from resources once and cached on the tab.
            if (tab.blockedPageHtml == null) {
                tab.blockedPageHtml = StreamUtils.readStream(tab.getResources().openRawResource(R.raw.riaa403));
            }
            // Using the blocked URL as base URL keeps it as the page address. Returning true stops
            // the original load.
            tab.webView.loadDataWithBaseURL(url, tab.blockedPageHtml, "text/html", "utf-8", null);
            return true;
        } else {
            Intent intent;
            try {
                // URI_INTENT_SCHEME parses both intent URIs and plain URLs into an Intent. A parse
                // error leaves the URL for WebView to load itself.
                intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            } catch (URISyntaxException ex) {
                Log.w("Browser", "Bad URI " + url + ": " + ex.getMessage());
                return false;
            }
            // With no installed activity, a URI that names a package opens a store search for it;
            // otherwise WebView loads the URL.
            if (tab.context.getPackageManager().resolveActivity(intent, 0) == null) {
                String packageName = intent.getPackage();
                if (packageName != null) {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packageName));
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    tab.context.startActivity(intent);
                    return true;
                }
            } else {
                // Component and selector are cleared so that the intent resolves only by action,
                // data and category, never to an explicitly named target.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                // Ordinary web URLs stay in the WebView; other schemes go to an outside app with
                // the cookies and user agent as extras.
                if (!UrlPatterns.WEB_URL.matcher(url).matches()) {
                    intent.putExtra("SLAVE_MODE_", true);
                    intent.putExtra("COOKIES", CookieManager.getInstance().getCookie(url));
                    intent.putExtra("USER_AGENT", tab.getUserAgentString());
                    try {
                        tab.context.startActivity(intent);
                        return true;
                    } catch (ActivityNotFoundException ex) {
                        // cannot handle this scheme
                        return false;
                    }
                }
            }
        }
        // False lets WebView load the URL in the tab.
        return false;
    }

    @Override
    public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
        // never load pages with certificate errors
        handler.cancel();
    }

    @Override
    public void onPageFinished(android.webkit.WebView view, String url) {
        // update history
        Tab.historyExecutor.execute(new HistoryUpdater(url));

        // update urlbar
        tab.urlBar.onLoadFinished();
        // update status
        tab.loading = false;
        // Progress is forced to 100 when a load finishes.
        tab.setProgress(100);

        // No favicon arrived during this load, so the previous page's icon is dropped and whatever
        // getFavicon now returns is pushed to the listener and the address bar.
        if (!tab.iconReceived) {
            tab.favicon = null;
            if (tab.listener != null) tab.listener.onIconReceived(tab, tab.getFavicon());
            tab.urlBar.setIcon(tab.getFavicon());
        }

        super.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        // update ui
        tab.urlBar.onLoadStarted();
        // update status
        tab.loading = true;
        // Reset for each load; TabChromeClient.onReceivedIcon sets it back to true.
        tab.iconReceived = false;
        tab.setProgress(0);

        // set appropriate status
        if (url.startsWith("content")) {
            // content: URLs are not shown in the address bar
            tab.urlBar.setUrl("");
        } else {
            // Non-content URLs are shown as given, before the page has loaded.
            tab.urlBar.setUrl(url);
        }
        // clear dropdown
        tab.urlBar.urlInput.dismissDropDown();
        // focus on webpage
        tab.webView.requestFocus();

        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedHttpAuthRequest(android.webkit.WebView view, HttpAuthHandler handler, String host, String realm) {
        // ask the user for credentials
        View loginView = LayoutInflater.from(tab.context).inflate(R.layout.dialog_login, null);

        // OK passes the typed credentials and Cancel refuses; both listeners answer the same
        // handler.
        new AlertDialog.Builder(tab.context)
                .setTitle(host)
                .setView(loginView)
                .setMessage(realm)
                .setPositiveButton(android.R.string.ok, new AuthProceedListener (this, loginView, handler))
                .setNegativeButton(android.R.string.cancel, new AuthCancelListener (this, handler))
                .create()
                .show();
    }
}
