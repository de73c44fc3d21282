/*
 * Connects AppStoreActivity to its layout. It finds the grid and title views, stores them in the
 * activity's fields, and routes grid item clicks to the activity's onClick with the clicked
 * position. unbind clears both fields. bind must run after the layout is set so that the views can
 * be found.
 */
package com.welnevel.videodownloader.ui;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.mp4video.downloader.free.R;

public class AppStoreActivity$$ViewBinder implements ButterKnife.ViewBinder<AppStoreActivity> {
    @Override
    public void bind(final ButterKnife.Finder finder, final AppStoreActivity activity, Object source) {
        View view = (View) finder.findRequiredView(source, R.id.gridview, "field 'mGrid' and method 'onClick'");
        activity.mGrid = finder.castView(view, R.id.gridview, "field 'mGrid'");
        ((AdapterView) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView parent, View itemView, int position, long id) {
                activity.onClick(position);
            }
        });
        activity.mTitle = finder.castView((View) finder.findRequiredView(source, R.id.title, "field 'mTitle'"), R.id.title, "field 'mTitle'");
    }

    @Override
    public void unbind(AppStoreActivity target) {
        target.mGrid = null;
        target.mTitle = null;
    }
}
