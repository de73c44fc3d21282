/*
 * Runs a paged tutorial: a ViewPager, a row of circle indicators with one per tutorial text, and a
 * next button that advances or finishes. onCreateView counts the pages from the tutorial text
 * array. onViewCreated binds the views, tints the button, adds the circles, and sets the adapter
 * with this fragment as page listener. onPageSelected keeps currentPage, the highlighted circle
 * and the button label in step with the pager. Pressing next on the last page, or pressing skip,
 * starts MainActivity and finishes the host activity.
 */
package com.welnevel.videodownloader.ui;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.adapter.TutorialPagerAdapter;

/**
 * Onboarding tutorial screen
 */
public class OnBoardingFragment extends Fragment implements ViewPager.OnPageChangeListener{

    @Bind(R.id.activity_onboarding_circles_layout)
    LinearLayout mCirclesIndicators;
    @Bind(R.id.activity_onboarding_viewpager)
    ViewPager mTutorialPagesViewpager;
    @Bind(R.id.activity_onboarding_next_button)
    Button mNextButton;

    private TutorialPagerAdapter pagerAdapter;
    /**
     * Last position reported by onPageSelected; starts at 0 to match the pager's first page.
     */
    private int currentPage;
    /**
     * Sets both the number of circles and which index counts as the last page.
     */
    private int pageCount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Counted here, before onViewCreated, because addCircleIndicators and updateIndicators
        // depend on it.
        pageCount = getResources().getStringArray(R.array.tutorial_texts).length;
        return inflater.inflate(R.layout.fragment_onboarding, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // MULTIPLY tints the existing button background with the brand colour instead of replacing
        // it.
        mNextButton.getBackground().setColorFilter(getResources().getColor(R.color.brand_primary), PorterDuff.Mode.MULTIPLY);
        addCircleIndicators();
        setupViewPager();
    }

    private void addCircleIndicators() {
        int widthDp = 3;
        float density = getResources().getDisplayMetrics().density;
        // Half of 3 dp on each side, so neighbouring circles sit 3 dp apart; at density 2.0,
        // (int)(3 * 2.0 * 0.5) = 3 px per side.
        int paddingPixels = (int) (widthDp * density * 0.5f);
        for (int i = 0; i < pageCount; i++) {
            ImageView image = new ImageView(getActivity());
            image.setImageResource(R.drawable.circle);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            image.setLayoutParams(params);
            image.setAdjustViewBounds(true);
            image.setPadding(paddingPixels, 0, paddingPixels, 0);
            mCirclesIndicators.addView(image);
        }
    }

    private void setupViewPager() {
        pagerAdapter = new TutorialPagerAdapter(getActivity());
        mTutorialPagesViewpager.setAdapter(pagerAdapter);
        mTutorialPagesViewpager.addOnPageChangeListener(this);
        // Highlights the first circle directly, matching the pager's start at page 0 and
        // currentPage 0.
        updateIndicators(0);
    }

    @OnClick(R.id.activity_onboarding_next_button)
    public void onNextButtonClick(View v) {
        // With 3 pages, index 2 leaves the tutorial; any earlier page moves forward one, and the
        // pager then reports the new page to onPageSelected.
        if (currentPage == pageCount - 1) {
            openMainActivity();
        } else {
            mTutorialPagesViewpager.setCurrentItem(currentPage + 1);
        }

    }

    @OnClick(R.id.activity_onboarding_skip_button)
    public void onSkipButtonClick(View v) {
        openMainActivity();
    }

    private void openMainActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        // CLEAR_TOP removes any activities above an existing MainActivity in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // Finishing the host keeps the tutorial off the back stack.
        finishActivity();
    }

    private void finishActivity() {
        getActivity().finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private void updateIndicators(int selectedPosition) {
        // Positions at or past pageCount leave the circles unchanged; otherwise the selected
        // circle is tinted in the brand colour and the others transparent, which assumes one child
        // per page.
        if (selectedPosition < pageCount) {
            for (int i = 0; i < pageCount; i++) {
                ImageView indicator = (ImageView) mCirclesIndicators.getChildAt(i);
                if (i == selectedPosition) {
                    indicator.setColorFilter(getResources().getColor(R.color.brand_primary));
                } else {
                    indicator.setColorFilter(getResources().getColor(android.R.color.transparent));
                }
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        currentPage = position;
        // Skips tinting when no circles were added, as with an empty text array.
        if (mCirclesIndicators.getChildCount() > 0) {
            updateIndicators(position);
        }
        // The label reads finish on the last page and next on every other page.
        mNextButton.setText(position == pageCount - 1 ? R.string.onboarding_button_finish : R.string.onboarding_button_next);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
