/*
 * Looks up the tutorial page's tip text and image views by id in source and assigns them to
 * TutorialPageFragment's fields; unbind sets both back to null.
 */
package com.welnevel.videodownloader.ui;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.mp4video.downloader.free.R;

public class TutorialPageFragment$$ViewBinder implements ViewBinder<com.welnevel.videodownloader.ui.TutorialPageFragment> {
  @Override
  public void bind(Finder finder, com.welnevel.videodownloader.ui.TutorialPageFragment target, Object source) {
    View view;
    // If either id is missing from the inflated page layout, findRequiredView throws with the
    // quoted field description.
    view = finder.findRequiredView(source, R.id.fragment_tutorial_page_tip, "field 'mTitleTextView'");
    target.mTitleTextView = finder.castView(view, R.id.fragment_tutorial_page_tip, "field 'mTitleTextView'");
    view = finder.findRequiredView(source, R.id.fragment_tutorial_page_image, "field 'mImageImageView'");
    target.mImageImageView = finder.castView(view, R.id.fragment_tutorial_page_image, "field 'mImageImageView'");
  }

  @Override
  public void unbind(com.welnevel.videodownloader.ui.TutorialPageFragment target) {
    target.mTitleTextView = null;
    target.mImageImageView = null;
  }
}
