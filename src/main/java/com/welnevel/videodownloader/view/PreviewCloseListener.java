/*
 * Close-button handler of a popup preview. It closes the preview and clears the owning tab's
 * preview field, which onCreateWindow checks before allowing another dialog popup.
 */
package com.welnevel.videodownloader.view;

import android.view.View;

class PreviewCloseListener implements View.OnClickListener {
    final TabPreview parent;
    final Tab tab;

    PreviewCloseListener(TabPreview parent, Tab tab) {
        this.parent  = parent;
        this.tab = tab;
    }

    public void onClick(View v) {
        parent.close();
        tab.preview = null;
    }
}
