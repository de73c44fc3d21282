/*
 * LinearLayout that caps its measured width at the android:maxWidth attribute; without the
 * attribute the cap is Integer.MAX_VALUE, so it behaves like a plain LinearLayout.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.mp4video.downloader.free.R;

public class MaxWidthLinearLayout extends LinearLayout {
	private int maxWidth = Integer.MAX_VALUE;

	public MaxWidthLinearLayout(Context context) {
		super(context);
	}

	public MaxWidthLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MaxWidthLinearLayout);
		maxWidth = a.getDimensionPixelSize(R.styleable.MaxWidthLinearLayout_android_maxWidth, Integer.MAX_VALUE);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int wMode = MeasureSpec.getMode(widthMeasureSpec);
		int wSpecSize = MeasureSpec.getSize(widthMeasureSpec);

		// Only an AT_MOST spec is capped, e.g. AT_MOST 1080 with maxWidth 600 becomes AT_MOST 600;
		// EXACTLY and UNSPECIFIED specs pass through unchanged.
		if (wMode == MeasureSpec.AT_MOST) {
			widthMeasureSpec = MeasureSpec.makeMeasureSpec(Math.min(wSpecSize, maxWidth), wMode);
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
