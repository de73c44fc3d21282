/*
 * Image button whose click handling is an AdController created in the constructor, and which shows
 * a "remove ads" balloon when a local broadcast with action "avd.interstitial.dismissed" arrives.
 * The receiver is registered in onAttachedToWindow and unregistered in onDetachedFromWindow, so
 * only broadcasts sent while the button is attached reach it. The balloon is shown at most once
 * per button instance because adShown is set on the first broadcast and never cleared here.
 */
package com.welnevel.videodownloader.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mp4video.downloader.free.R;

import java.lang.ref.WeakReference;

public class BuyMeImageButton extends ImageButton {
	/**
	 * Once true, later broadcasts still arrive but no longer re-show the balloon.
	 */
	boolean adShown = false;
	WeakReference listenerRef;
	PopupBalloon popup;

	public BuyMeImageButton(Context context) {
		this(context, null);
	}

	public BuyMeImageButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		setImageResource(R.drawable.ic_action_rating_favorite);
		setBackgroundResource(R.drawable.bg_selectable);
		popup = new PopupBalloon(context);
		// The balloon text width is capped at 120dp, converted to pixels for the current screen
		// density.
		popup.setText(R.string.toast_remove_ads);
		((TextView) popup.getContent().findViewById(R.id.text)).setMaxWidth((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
			120, getResources().getDisplayMetrics()));
		// Calls super directly because the override below never installs a listener on the view.
		super.setOnClickListener(new AdController(this));
	}

	private BroadcastReceiver dismissReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (!adShown) popup.show(BuyMeImageButton.this);
			adShown = true;
		}
	};

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		LocalBroadcastManager.getInstance(getContext()).registerReceiver(dismissReceiver,
			new IntentFilter("avd.interstitial.dismissed"));
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(dismissReceiver);
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		// Does not replace the AdController click handler; the listener is only kept in
		// listenerRef through a weak reference, so it can be collected if nothing else holds it.
		this.listenerRef = new WeakReference(l);
	}

	public PopupBalloon getPopup() {
		return popup;
	}
}
