package com.welnevel.videodownloader.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the delete button to onDelete, ignoring rapid repeat taps.
 */
class DownloadView$$ViewBinder$5 extends DebouncingOnClickListener {
  final DownloadView$$ViewBinder binder;
  final DownloadView target;

  DownloadView$$ViewBinder$5(DownloadView$$ViewBinder binder, DownloadView target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onDelete(view);
  }
}
