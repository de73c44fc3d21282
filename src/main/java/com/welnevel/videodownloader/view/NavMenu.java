/*
 * Builds and handles the popup menu behind the browser bar's menu button. show rebuilds the three
 * items every time it opens, so the desktop-mode check mark reflects the current tab, and makes
 * this object the click handler. A click opens the history or preferences screen, or flips the
 * tab's desktop mode and reloads the page so the new user agent takes effect.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;
import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.preferences.PreferencesPage;
import com.welnevel.videodownloader.ui.HistoryActivity;

/**
 * The browser bar's menu: history, settings and the tab's desktop mode.
 */
class NavMenu implements PopupMenu.OnMenuItemClickListener {
    /**
     * The IDs only need to differ from each other; onMenuItemClick switches on them.
     */
    private static final int ITEM_HISTORY = 1;
    private static final int ITEM_PREFERENCES = 2;
    private static final int ITEM_DESKTOP_MODE = 3;
    final NavBar parent;
    final Context context;

    NavMenu(NavBar parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    public void show(View anchor) {
        // The bar holds its tab by reference; when get() returns null the desktop item shows
        // unchecked.
        Tab tab = (Tab) parent.tabRef.get();
        PopupMenu popup = new PopupMenu(context, anchor);
        Menu menu = popup.getMenu();
        menu.add(Menu.NONE, ITEM_HISTORY, Menu.NONE, R.string.browser_menu_history);
        menu.add(Menu.NONE, ITEM_PREFERENCES, Menu.NONE, R.string.browser_menu_preferences);
        // Checkable only changes how the item is drawn; the real state is read from the tab each
        // time the menu opens.
        menu.add(Menu.NONE, ITEM_DESKTOP_MODE, Menu.NONE, R.string.browser_menu_desktop_mode)
                .setCheckable(true)
                .setChecked(tab != null && tab.isDesktopMode());
        popup.setOnMenuItemClickListener(this);
        popup.show();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        switch (item.getItemId()) {
            case ITEM_HISTORY:
                // Started from the menu's context, the screen opens over the browser.
                context.startActivity(new Intent(context, HistoryActivity.class));
                return true;
            case ITEM_PREFERENCES:
                context.startActivity(new Intent(context, PreferencesPage.class));
                return true;
            case ITEM_DESKTOP_MODE:
                Tab tab = (Tab) parent.tabRef.get();
                tab.setDesktopMode(!tab.isDesktopMode());
                // the page is asked for again as the other kind of browser
                tab.getWebView().reload();
                return true;
        }
        // Other IDs are left unhandled so other listeners may take them.
        return false;
    }
}
