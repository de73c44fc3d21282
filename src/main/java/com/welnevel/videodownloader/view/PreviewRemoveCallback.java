/*
 * Runs once the preview's inner WebView has been removed and then takes the preview frame itself
 * off screen.
 */
package com.welnevel.videodownloader.view;

import android.widget.FrameLayout;

class PreviewRemoveCallback implements ViewRemovalCallback {
    final TabPreview parent;

    PreviewRemoveCallback(TabPreview parent) {
        this.parent = parent;
    }

    public void onViewRemoved(WebView view) {
        // remove from UI hierarchy
        FrameLayout parentView = (FrameLayout)parent.tab.webView.getParent();
        parentView.removeView(parent);
    }
}
