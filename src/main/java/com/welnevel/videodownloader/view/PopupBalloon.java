/*
 * Balloon popup with text and an arrow pointing at an anchor view, shown in a PopupWindow. show
 * dismisses any current balloon, then posts to the anchor so positioning runs in a later UI-thread
 * pass. It weakly attaches to the anchor and adds a scroll listener that repositions the balloon
 * through updatePosition, and dismiss removes that listener. computePosition measures the content
 * and records the anchor center on the nested FrameLayout, which uses it during layout to pick and
 * place the up or down arrow.
 */
package com.welnevel.videodownloader.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mp4video.downloader.free.R;

import java.lang.ref.WeakReference;

public class PopupBalloon {
	boolean touchable;
	private Context context;
	private String tag = getClass().getSimpleName();
	PopupWindow popupWindow;
	private TextView textView;
	private View.OnTouchListener touchInterceptor = new PopupTouchListener(this);
	private ViewGroup contentContainer;
	private PopupBalloon.FrameLayout content;
	private WeakReference anchorRef;

	/**
	 * The same instance is added in attachToAnchor and removed in detachFromAnchor, so removal
	 * finds it.
	 */
	private ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
		@Override
		public void onScrollChanged() {
			updatePosition();
		}
	};
	View.OnTouchListener touchListener;

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public PopupBalloon(Context context) {
		this.context = context;
		// The root of popup_balloon must be the nested FrameLayout below, or this cast fails.
		content = (FrameLayout) LayoutInflater.from(context)
			.inflate(R.layout.popup_balloon, null);
		// The interceptor sees touches on the content first, through FrameLayout.onTouchEvent.
		content.setTouchInterceptor(new PopupTouchInterceptor(this));
		textView = (TextView) content.findViewById(R.id.text);
		contentContainer = (ViewGroup) content.findViewById(R.id.content);
		this.popupWindow = new PopupWindow(context);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
			popupWindow.setSplitTouchEnabled(true);
		popupWindow.setTouchable(true);
		popupWindow.setTouchInterceptor(touchInterceptor);
		popupWindow.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		popupWindow.setContentView(content);
	}

	public PopupBalloon setTextSize(int unit, float size) {
		textView.setTextSize(unit, size);
		return this;
	}

	public PopupBalloon setText(int id) {
		textView.setText(id);
		textView.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Detaches the scroll listener first; any exception from the window dismiss is ignored.
	 */
	public void dismiss() {
		detachFromAnchor();
		try {
			popupWindow.dismiss();
		} catch (Throwable ignored) {
		}
	}

	public boolean isShowing() {
		return popupWindow.isShowing();
	}

	/**
	 * Places the balloon below the anchor, with its left edge 30dp left of the anchor's horizontal
	 * center. Example at density 2 with a 1080x1920 screen, an anchor at (100,200) sized 80x40 and
	 * content 300x200: caretPos is -60, x = 100+40-60 = 80 and y = 240. If the anchor were at y
	 * 1800, then 1840+200 > 1920, so y becomes 1800-200 = 1600 and it returns true.
	 */
	protected boolean computePosition(View anchor, Point outPos) {
		boolean showUp;
		int x;
		int y;
		int[] location = new int[2];

		Resources res = context.getResources();
		int caretPos = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -30,
			res.getDisplayMetrics());
		int screenWidth = res.getDisplayMetrics().widthPixels;
		int screenHeight = res.getDisplayMetrics().heightPixels;
		anchor.getLocationOnScreen(location);

		x = location[0] + anchor.getWidth() / 2 + caretPos;
		y = location[1] + anchor.getHeight();

		// The pointer is the anchor's center on screen; FrameLayout.onLayout aligns and chooses
		// the arrow from it.
		content.setPointer(location[0] + anchor.getWidth() / 2, location[1] + anchor.getHeight() / 2);

		// Measuring with the screen as an AT_MOST bound gives a size before the window is shown,
		// and keeps contentWidth no wider than the screen.
		content.measure(View.MeasureSpec.makeMeasureSpec(screenWidth, View.MeasureSpec.AT_MOST),
			View.MeasureSpec.makeMeasureSpec(screenHeight, View.MeasureSpec.AT_MOST));
		int contentHeight = content.getMeasuredHeight();
		int contentWidth = content.getMeasuredWidth();

		// Shifts left so the right edge stays on screen.
		if (x + contentWidth > screenWidth) {
			x = screenWidth - contentWidth;
		}

		if (y + contentHeight > screenHeight) {
			y = location[1] - contentHeight;
			showUp = true;
		} else {
			showUp = false;
		}

		outPos.x = x;
		outPos.y = y;
		return showUp;
	}

	public void show(final View anchor) {
		dismiss();
		// A null anchor only dismisses.
		if (anchor == null) return;
		anchor.post(new Runnable() {
			@Override
			public void run() {
				attachToAnchor(anchor);
				try {
					Point position = new Point();
					computePosition(anchor, position);
					updateAnimation(anchor, position.x, position.y);
					popupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP,
						position.x, position.y);
				} catch (Throwable e) {
					// On any failure the scroll listener is removed and the balloon stays hidden.
					detachFromAnchor();
				}
			}
		});
	}

	/**
	 * Picks the animation from geometry, ignoring computePosition's result. In the example above,
	 * content center 80+150 = 230 is not left of anchor center 140, and 240 is below the anchor
	 * top, giving PopDownMenu_Left.
	 */
	final void updateAnimation(View anchor, int x, int y) {
		int[] anchorLocation = new int[2];
		anchor.getLocationOnScreen(anchorLocation);
		boolean rightPointer =
			x + content.getMeasuredWidth() / 2 < anchorLocation[0] + anchor.getWidth() / 2;
		boolean showUp = y < anchorLocation[1];
		if (rightPointer) {
			popupWindow.setAnimationStyle(showUp ? R.style.Animations_PopUpMenu_Right
				: R.style.Animations_PopDownMenu_Right);
		} else {
			popupWindow.setAnimationStyle(showUp ? R.style.Animations_PopUpMenu_Left
				: R.style.Animations_PopDownMenu_Left);
		}
	}

	final void attachToAnchor(View anchor) {
		// Detaching first removes the listener from any previous anchor, so one balloon never
		// listens to two anchors.
		detachFromAnchor();
		anchorRef = new WeakReference(anchor);
		ViewTreeObserver vto = anchor.getViewTreeObserver();
		if (vto != null) {
			vto.addOnScrollChangedListener(scrollListener);
		}
	}

	final void detachFromAnchor() {
		// If the anchor was already collected, only the reference is cleared.
		View anchor = anchorRef != null ? (View) anchorRef.get() : null;
		if (anchor != null) {
			anchor.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
		}
		anchorRef = null;
	}

	/**
	 * Content root that must contain ImageViews with ids arrow_up and arrow_down, looked up after
	 * inflation.
	 */
	public static class FrameLayout extends android.widget.FrameLayout {
		View.OnTouchListener touchInterceptor;
		ImageView arrowUp;
		ImageView arrowDown;

		public FrameLayout(Context context, AttributeSet attrs) {
			super(context, attrs);
		}

		public void setTouchInterceptor(View.OnTouchListener l) {
			touchInterceptor = l;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			// A true result from the interceptor consumes the event before normal handling.
			if (touchInterceptor != null && touchInterceptor.onTouch(this, event)) {
				return true;
			}
			return super.onTouchEvent(event);
		}

		private int pointerX;
		private int pointerY;

		void setPointer(int x, int y) {
			pointerX = x;
			pointerY = y;
		}

		@Override
		protected void onFinishInflate() {
			super.onFinishInflate();
			arrowUp = (ImageView) findViewById(R.id.arrow_up);
			arrowDown = (ImageView) findViewById(R.id.arrow_down);
		}

		@Override
		protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
			int[] pos = new int[2];
			try {
				getLocationOnScreen(pos);
			} catch (NullPointerException e) {
				// If the screen location cannot be read, the popup is treated as sitting at the
				// origin.
				pos[0] = pos[1] = 0;
			}
			// Left margin that centers the arrow on the pointer, e.g. pointer 140, popup left 80,
			// arrow width 20 gives 50; arrowUp's width is used for both arrows.
			int arrowPos = pointerX - pos[0] - arrowUp.getMeasuredWidth() / 2;

			// A popup top above the anchor center means the balloon is shown above, so the down
			// arrow is shown and the other is hidden.
			boolean showUp = pos[1] < pointerY;
			View arrow = showUp ? arrowDown : arrowUp;
			MarginLayoutParams param = (MarginLayoutParams) arrow.getLayoutParams();

			arrow.setVisibility(View.VISIBLE);
			if (showUp) {
				arrowUp.setVisibility(View.GONE);
			} else {
				arrowDown.setVisibility(View.GONE);
			}
			// Layout params are reset only on change, since setLayoutParams requests another
			// layout.
			if (param.leftMargin != arrowPos) {
				param.leftMargin = arrowPos;
				arrow.setLayoutParams(param);
			}
			super.onLayout(changed, left, top, right, bottom);
		}
	}

	public void updatePosition() {
		View anchor = anchorRef != null ? (View) anchorRef.get() : null;
		if (anchor == null || popupWindow == null) return;
		Point p = new Point();
		computePosition(anchor, p);
		// Requests layout so the arrow is re-placed for the new pointer.
		content.requestLayout();
		updateAnimation(anchor, p.x, p.y);
		// Width and height of -1 keep the current size; true forces the update.
		popupWindow.update(p.x, p.y, -1, -1, true);
	}

	public View getContent() {
		return content;
	}
}
