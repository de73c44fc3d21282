package com.welnevel.videodownloader.view;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards clicks on the save button to onSave, ignoring rapid repeat taps.
 */
class DownloadView$$ViewBinder$2 extends DebouncingOnClickListener {
  final DownloadView$$ViewBinder binder;
  final DownloadView target;

  DownloadView$$ViewBinder$2(DownloadView$$ViewBinder binder, DownloadView target) {
    this.binder = binder;
    this.target = target;
  }

  @Override
  public void doClick(View view) {
    target.onSave(view);
  }
}
