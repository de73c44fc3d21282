/*
 * Overlay frame that shows a popup window in its own Tab on top of the current page, inset by a
 * margin, with a close button in the top-right corner. The inner tab shares the parent's
 * controller but hides its address bar. Closing hands the inner tab a removal callback and drops
 * both references, after which pause and resume do nothing.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.controller.BrowserController;

class TabPreview extends FrameLayout {
    private Tab previewTab;
    private ImageButton closeButton;
    final Tab tab;

    public TabPreview(Tab parent, Context context) {
        super(context);
        this.tab = parent;
        float density = context.getResources().getDisplayMetrics().density;
        // Example: at density 2.0 the gap is 20 px and the 64-unit close button is 128 px.
        int gap = (int) (density*10);
        previewTab = new Tab(context);
        previewTab.setController((BrowserController)parent.controllerRef.get());

        // hide address bar of the preview tab
        previewTab.urlBar.setVisibility(View.GONE);
        previewTab.setBackgroundResource(R.drawable.quickcontact_drop_shadow);

        closeButton = new ImageButton(parent.context);
        closeButton.setImageResource(R.drawable.ic_delete_normal);
        closeButton.setScaleType(ImageView.ScaleType.FIT_XY);
        closeButton.setBackgroundColor(Color.TRANSPARENT);
        // The listener closes this preview and clears the parent tab's preview field.
        closeButton.setOnClickListener(new PreviewCloseListener(this, parent));

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT,
                Gravity.CENTER);
        // The margin leaves the page underneath visible around the preview.
        params.setMargins(gap, gap, gap, gap);
        addView(previewTab, params);

        // add close button
        int buttonSize = (int) (density * 64);
        FrameLayout.LayoutParams cparams = new FrameLayout.LayoutParams(
                buttonSize, buttonSize, Gravity.TOP | Gravity.RIGHT);
        // Half the gap as margin sets the button over the preview's top-right corner.
        cparams.setMargins(gap/2, gap/2, gap/2, gap/2);
        addView(closeButton, cparams);
        setFocusable(true);
    }

    public void close() {
        // Detaching this frame is left to PreviewRemoveCallback, which runs when the inner WebView
        // is removed.
        this.closeTab(new PreviewRemoveCallback(this));
    }

    public Tab getTab() {
        return previewTab;
    }

    public void closeTab(ViewRemovalCallback callback) {
        if(previewTab != null) {
            previewTab.close(callback);
        }
        // The references are dropped even when there was no tab, so a second close does nothing.
        previewTab = null;
        closeButton = null;
    }

    public void pausePreview() {
        // Pausing and resuming are skipped once the preview has been closed.
        if(previewTab != null) {
            previewTab.pause();
        }
    }

    public void resumePreview() {
        if(previewTab != null) {
            previewTab.resume();
        }
    }
}
