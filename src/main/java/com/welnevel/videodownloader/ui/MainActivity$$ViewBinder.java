/*
 * Binds MainActivity's toolbar, which must exist in the layout, and its drawer layout, which may
 * be absent, by view id; unbind clears both fields.
 */
package com.welnevel.videodownloader.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.mp4video.downloader.free.R;

public class MainActivity$$ViewBinder implements ViewBinder<MainActivity> {
  @Override
  public void bind(final Finder finder, final MainActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.main_toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.main_toolbar, "field 'mToolbar'");
    // An absent drawer leaves mDrawerLayout null, which MainActivity checks throughout.
    view = finder.findOptionalView(source, R.id.drawer_layout, null);
    target.mDrawerLayout = finder.castView(view, R.id.drawer_layout, "field 'mDrawerLayout'");
  }

  @Override
  public void unbind(final MainActivity target) {
    target.mToolbar = null;
    target.mDrawerLayout = null;
  }
}
