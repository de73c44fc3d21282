/*
 * Wires SaveActivity's views and click handlers once its layout is set. bind looks up each
 * required view by id in source, casts it into the matching field, and gives the save, cancel and
 * preview buttons a debouncing click listener that calls the activity's handler. It also reads the
 * interstitial ad unit string from the resources of source's context. unbind sets the six view
 * fields back to null.
 */
package com.welnevel.videodownloader.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.mp4video.downloader.free.R;

public class SaveActivity$$ViewBinder implements ViewBinder<com.welnevel.videodownloader.ui.SaveActivity> {
  @Override
  public void bind(Finder finder, final com.welnevel.videodownloader.ui.SaveActivity target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description, when the id is absent from the
    // inflated layout, so every id used here must exist in the layout set before ButterKnife.bind
    // runs.
    view = finder.findRequiredView(source, R.id.button_save, "field 'btnSave' and method 'onSave'");
    target.btnSave = finder.castView(view, R.id.button_save, "field 'btnSave'");
    // DebouncingOnClickListener coalesces rapid repeated taps, so a quick double tap on Save
    // reaches onSave once rather than starting two saves.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_cancel, "field 'btnCancel' and method 'onCancel'");
    target.btnCancel = finder.castView(view, R.id.button_cancel, "field 'btnCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_view, "field 'btnPreview' and method 'onPreview'");
    target.btnPreview = finder.castView(view, R.id.button_view, "field 'btnPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreview(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgress'");
    target.mProgress = finder.castView(view, R.id.progress, "field 'mProgress'");
    view = finder.findRequiredView(source, R.id.filename, "field 'txtFilename'");
    target.txtFilename = finder.castView(view, R.id.filename, "field 'txtFilename'");
    view = finder.findRequiredView(source, R.id.download_adstub, "field 'mAdStub'");
    target.mAdStub = finder.castView(view, R.id.download_adstub, "field 'mAdStub'");
    // This value comes from the context rather than from a view, so unbind leaves it in place.
    target.mInterstitialID = finder.getContext(source).getResources().getString(R.string.ads_interstitial_tabs);
  }

  @Override
  public void unbind(com.welnevel.videodownloader.ui.SaveActivity target) {
    target.btnSave = null;
    target.btnCancel = null;
    target.btnPreview = null;
    target.mProgress = null;
    target.txtFilename = null;
    target.mAdStub = null;
  }
}
