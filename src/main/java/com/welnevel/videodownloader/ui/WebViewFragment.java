/*
 * Keeps one Tab in a FrameLayout container. A URL given before onCreateView is held, then loaded
 * into the first tab. openTab swaps in a new tab and closes the old one after a post. Resume and
 * pause are passed on to the tab, and onDestroyView closes it.
 */
package com.welnevel.videodownloader.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.welnevel.videodownloader.browser.PageInfo;
import com.welnevel.videodownloader.controller.BrowserController;
import com.welnevel.videodownloader.util.UrlUtils;
import com.welnevel.videodownloader.view.Tab;
import com.welnevel.videodownloader.view.ViewRemovalCallback;
import com.welnevel.videodownloader.view.WebView;

/**
 * Hosts the browser: one tab at a time. A URL given before the tab exists is loaded when it is
 * made.
 */
public class WebViewFragment extends Fragment implements BrowserController {
    /**
     * The pending URL, held only while no tab exists; cleared once onCreateView has used it.
     */
    private String url;
    private FrameLayout container;
    private Tab tab;

    /**
     * Once a tab exists, a null url is ignored. Before that, a null url overwrites any pending
     * URL.
     */
    public WebViewFragment loadUrl(String url) {
        if (tab == null) {
            this.url = url;
        } else if (url != null) {
            tab.loadUrl(UrlUtils.fixUrl(url));
        }
        return this;
    }

    public PageInfo getPageInfo() {
        // Before the tab exists, the page info carries the pending URL and no title.
        if (tab == null) return new PageInfo(url, null);
        return new PageInfo(tab.getWebView().getUrl(), tab.getTitle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(getActivity());
        openTab(url);
        url = null;
        return container;
    }

    /**
     * The new tab takes the place of the current one, which is closed once the new one shows.
     */
    @Override
    public Tab openTab(String url) {
        final Tab previous = tab;
        tab = new Tab(getActivity());
        tab.setController(this);
        // The new tab is added on top of the previous one, which stays until closeTab's callback
        // removes it.
        container.addView(tab, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (previous != null) {
            // posted: the previous tab may be the one asking for the new window
            container.post(new Runnable() {
                @Override
                public void run() {
                    closeTab(previous);
                }
            });
        }
        if (url != null) tab.loadUrl(UrlUtils.fixUrl(url));
        return tab;
    }

    private void closeTab(final Tab closing) {
        // The tab leaves the container only once close reports its WebView removed, not right
        // away.
        closing.close(new ViewRemovalCallback() {
            @Override
            public void onViewRemoved(WebView view) {
                container.removeView(closing);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (tab != null) tab.resume();
    }

    @Override
    public void onPause() {
        // The tab pauses before the fragment's own pause, and it resumes after the fragment's
        // resume.
        if (tab != null) tab.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (tab != null) closeTab(tab);
        // Cleared so that onResume, onPause and loadUrl see no tab from here on; loadUrl then
        // stores a pending URL.
        tab = null;
        super.onDestroyView();
    }
}
