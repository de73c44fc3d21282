/*
 * Hands a long press on to NavBar.showContextMenu and returns its result, which tells Android
 * whether the press was consumed.
 */
package com.welnevel.videodownloader.view;

import android.view.View;

/**
 * A long press on the URL field opens the bar's menu.
 */
class UrlLongClickListener implements View.OnLongClickListener {
    final NavBar parent;

    UrlLongClickListener(NavBar parent) {
        this.parent = parent;
    }

    public boolean onLongClick(View v) {
        return parent.showContextMenu();
    }
}
