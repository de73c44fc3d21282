package com.welnevel.videodownloader.ui;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced listener that forwards Next taps to onNextButtonClick, ignoring rapid repeat clicks.
 */
class OnBoardingFragment$$ViewBinder$1 extends DebouncingOnClickListener {
  final OnBoardingFragment$$ViewBinder binder;

  final OnBoardingFragment fragment;

  OnBoardingFragment$$ViewBinder$1(OnBoardingFragment$$ViewBinder binder, OnBoardingFragment fragment) {
    this.binder = binder;
    this.fragment = fragment;
  }

  @Override
  public void doClick(View view) {
    fragment.onNextButtonClick(view);
  }
}
