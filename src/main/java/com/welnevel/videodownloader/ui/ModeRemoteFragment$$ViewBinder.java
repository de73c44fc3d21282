/*
 * Sets ModeRemoteFragment's three view fields from views looked up by id in the source, and clears
 * them again on unbind.
 */
package com.welnevel.videodownloader.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.mp4video.downloader.free.R;

public class ModeRemoteFragment$$ViewBinder implements ButterKnife.ViewBinder<ModeRemoteFragment> {
  @Override public void bind(ButterKnife.Finder finder, ModeRemoteFragment target, Object source) {
    // The quoted description names the field in the error ButterKnife raises when the id is
    // missing from the layout.
    target.mMessage = finder.castView((View) finder.findRequiredView(source, R.id.remote_message, "field 'mMessage'"), R.id.remote_message, "field 'mMessage'");
    target.mHowTo = finder.castView((View) finder.findRequiredView(source, R.id.remote_howto, "field 'mHowTo'"), R.id.remote_howto, "field 'mHowTo'");
    // mIcon is declared as a plain View, so the found view is assigned without castView.
    target.mIcon = finder.findRequiredView(source, R.id.remote_icon, "field 'mIcon'");
  }

  /**
   * Nulling the fields drops the fragment's references to the old view hierarchy.
   */
  @Override public void unbind(ModeRemoteFragment target) {
    target.mMessage = null;
    target.mHowTo = null;
    target.mIcon = null;
  }
}
