package com.welnevel.videodownloader.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the view button to onView, ignoring rapid repeat taps.
 */
class DownloadView$$ViewBinder$4 extends DebouncingOnClickListener {
  final DownloadView$$ViewBinder binder;
  final DownloadView target;

  DownloadView$$ViewBinder$4(DownloadView$$ViewBinder binder, DownloadView target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onView(view);
  }
}
