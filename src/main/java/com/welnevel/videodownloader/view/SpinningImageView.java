/*
 * ImageView that loops the rotate animation while spinning. Whether it is spinning is read from
 * whether the view's current animation is this exact instance, so no separate flag is kept.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.mp4video.downloader.free.R;

public class SpinningImageView extends ImageView {
	private Animation spinAnimation;

	public SpinningImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		spinAnimation = AnimationUtils.loadAnimation(context, R.anim.rotate);
		// Infinite repeat keeps it turning until stopSpinning.
		spinAnimation.setRepeatCount(Animation.INFINITE);
	}

	/**
	 * Returns whether or not spinner is spinning
	 */
	public boolean isSpinning() {
		return (getAnimation() == spinAnimation);
	}

	/**
	 * Starts spinner animation
	 */
	public void startSpinning() {
		if (!isSpinning()) startAnimation(spinAnimation);
	}

	/**
	 * Stops spinner animation
	 */
	public void stopSpinning() {
		clearAnimation();
		// Clearing both leaves getAnimation null, so isSpinning returns false afterwards.
		setAnimation(null);
	}
}
