/*
 * Callback for a tab's owner, fired by the chrome and web view clients when a page title or
 * favicon arrives.
 */
package com.welnevel.videodownloader.view;

import android.graphics.Bitmap;

public interface TabListener {
    public void onTitleReceived(Tab tab, String title);
    public void onIconReceived(Tab tab, Bitmap favicon);
}
