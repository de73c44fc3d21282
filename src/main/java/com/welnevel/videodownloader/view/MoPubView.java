/*
 * Extends the MoPub banner view with XML attributes for the ad unit id, close-button gravity and a
 * maximum height. The height cap is applied at measure time. The first addView call inflates a
 * close button and overlays it at the configured gravity; tapping it sends a local "remove_ads"
 * broadcast. removeAllViews clears the stored button, so the next added child brings a new one.
 */
package com.welnevel.videodownloader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.mp4video.downloader.free.R;

public class MoPubView extends com.mopub.mobileads.MoPubView {
	private int maxHeight = Integer.MAX_VALUE;
	private int buttonGravity;

	public MoPubView(Context context) {
		super(context, null);
	}

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.MoPubView);
		String id = a.getString(R.styleable.MoPubView_adUnitId);
		buttonGravity = a.getInteger(R.styleable.MoPubView_closeButtonGravity, Gravity.TOP | Gravity.RIGHT);
		maxHeight = a.getDimensionPixelSize(R.styleable.MoPubView_maxAdHeight, Integer.MAX_VALUE);
		// setAdUnitId is only called when the attribute is present.
		if (id != null) setAdUnitId(id);
		a.recycle();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void setAdContentView(View view) {
		//only API >= 11
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		super.setAdContentView(view);
	}

	protected View closeButton;

	@Override
	public void addView(View child, ViewGroup.LayoutParams params) {
		super.addView(child, params);
		// closeButton stays set until removeAllViews, so later children do not get a second
		// button.
		if (closeButton == null && child != closeButton) {
			closeButton = LayoutInflater.from(getActivity())
				.inflate(R.layout.button_close, this, false);
			closeButton.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					LocalBroadcastManager.getInstance(getActivity())
						.sendBroadcast(new Intent("remove_ads"));
				}
			});
			FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
			lp.gravity = buttonGravity;
			closeButton.setLayoutParams(lp);
			super.addView(closeButton);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int hMode = MeasureSpec.getMode(heightMeasureSpec);
		int hSpecSize = MeasureSpec.getSize(heightMeasureSpec);
		// Caps only an AT_MOST spec larger than maxHeight, e.g. AT_MOST 400 with maxHeight 250
		// becomes AT_MOST 250; smaller or EXACTLY specs are left alone.
		if (hMode == MeasureSpec.AT_MOST && hSpecSize > maxHeight) {
			heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, hMode);
		}
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void removeAllViews() {
		super.removeAllViews();
		// The button was removed with the other children, so the reference is cleared to let the
		// next addView create a fresh one.
		closeButton = null;
	}

	/**
	 * Only affects close buttons created afterwards, since the gravity is copied into the layout
	 * params at creation.
	 */
	public void setButtonGravity(int gravity) {
		buttonGravity = gravity;
	}
}
