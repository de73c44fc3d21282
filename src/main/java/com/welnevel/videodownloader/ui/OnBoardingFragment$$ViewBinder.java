/*
 * Binds OnBoardingFragment's indicator layout, pager and next button by id, and sends clicks on
 * the next and skip buttons to the fragment's handlers. bind looks up each required view, casts it
 * to the field's type and attaches debouncing click listeners that call back into the fragment.
 * unbind clears the three fields but leaves the listeners attached to the views.
 */
package com.welnevel.videodownloader.ui;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.mp4video.downloader.free.R;

public class OnBoardingFragment$$ViewBinder implements ButterKnife.ViewBinder<OnBoardingFragment> {
  @Override public void bind(ButterKnife.Finder finder, OnBoardingFragment target, Object source) {
    target.mCirclesIndicators = finder.castView((View) finder.findRequiredView(source, R.id.activity_onboarding_circles_layout, "field 'mCirclesIndicators'"), R.id.activity_onboarding_circles_layout, "field 'mCirclesIndicators'");
    target.mTutorialPagesViewpager = finder.castView((View) finder.findRequiredView(source, R.id.activity_onboarding_viewpager, "field 'mTutorialPagesViewpager'"), R.id.activity_onboarding_viewpager, "field 'mTutorialPagesViewpager'");
    // Reused for the two button lookups, each of which also gets a click listener.
    View view;
    // One lookup serves both the mNextButton field and onNextButtonClick, so the description names
    // both.
    view = finder.findRequiredView(source, R.id.activity_onboarding_next_button, "field 'mNextButton' and method 'onNextButtonClick'");
    target.mNextButton = finder.castView(view, R.id.activity_onboarding_next_button, "field 'mNextButton'");
    view.setOnClickListener(new NextButtonClickListener(this, target));
    // The skip button only gets a listener; no field holds it.
    view = finder.findRequiredView(source, R.id.activity_onboarding_skip_button, "method 'onSkipButtonClick'");
    view.setOnClickListener(new SkipButtonClickListener(this, target));
  }

  /**
   * Listeners attached in bind still reference the fragment after this.
   */
  @Override public void unbind(OnBoardingFragment target) {
    target.mCirclesIndicators = null;
    target.mTutorialPagesViewpager = null;
    target.mNextButton = null;
  }

  /**
   * Passes clicks that the debouncing base class lets through on to onNextButtonClick.
   */
  static class NextButtonClickListener extends DebouncingOnClickListener {
    final OnBoardingFragment$$ViewBinder binder;

    final OnBoardingFragment fragment;

    NextButtonClickListener(OnBoardingFragment$$ViewBinder binder, OnBoardingFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.onNextButtonClick(view);
    }
  }

  /**
   * Same as the next-button listener, but calls onSkipButtonClick.
   */
  static class SkipButtonClickListener extends DebouncingOnClickListener {
    final OnBoardingFragment$$ViewBinder binder;

    final OnBoardingFragment fragment;

    SkipButtonClickListener(OnBoardingFragment$$ViewBinder binder, OnBoardingFragment fragment) {
      this.binder = binder;
      this.fragment = fragment;
    }

    @Override
    public void doClick(View view) {
      fragment.onSkipButtonClick(view);
    }
  }
}
