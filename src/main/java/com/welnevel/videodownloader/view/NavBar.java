/*
 * Browser-style navigation bar inflated from view_navbar, with a URL field plus back, refresh/stop
 * and menu buttons. attachTab must run before any click or URL entry, because it sets the weakly
 * held Tab and the NavMenu that those handlers use. Entered URLs are recorded as searches when the
 * input says so, then loaded through UrlUtils.fixUrl. Load progress is drawn as the clip level of
 * a layer in the URL field's background, and the refresh button spins while a page loads.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.LayerDrawable;
import android.provider.Browser;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.mp4video.downloader.free.R;
import com.welnevel.videodownloader.util.UrlUtils;

import java.lang.ref.WeakReference;

public class NavBar extends FrameLayout implements UrlInputListener {
	/**
	 * Set in attachTab; the Tab is held weakly, and handlers read it with get() each time.
	 */
	WeakReference tabRef;
	Context context;
	private int progress;
	ClipDrawable progressDrawable;

	public NavBar(Context context) {
		this(context, null);
	}

	public NavBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public NavBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.view_navbar, this, true);

		urlInput = (UrlInputView) findViewById(R.id.url);
		urlInput.setUrlInputListener(this);
		urlInput.setOnLongClickListener(new UrlLongClickListener(this));
		urlInput.setContainer(this);
		findViewById(R.id.navbar_btnBack).setOnClickListener(clickListener);

		refreshButton = (SpinningImageView) findViewById(R.id.navbar_btnRefresh);
		refreshButton.setOnClickListener(clickListener);

		findViewById(R.id.navbar_btnMenu).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				menu.show(v);
			}
		});

		// The URL field's background must be a LayerDrawable whose layer 1 is a ClipDrawable,
		// otherwise these casts throw; level 0 starts it empty.
		LayerDrawable layers = (LayerDrawable) urlInput.getBackground();
		progressDrawable = (ClipDrawable) layers.getDrawable(1);
		progressDrawable.setLevel(0);
	}

	@Override
	public boolean showContextMenu() {
		// Routes context-menu requests to the menu button, which shows the NavMenu.
		findViewById(R.id.navbar_btnMenu).performClick();
		return true;
	}

	public void attachTab(Context context, Tab tab) {
		this.menu = new NavMenu(this, context);
		this.tabRef = new WeakReference(tab);
	}

	public void setUrl(String url) {
		urlInput.setText(url);
	}

	private OnClickListener clickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Tab tab = (Tab) tabRef.get();
			if (v.getId() == R.id.navbar_btnBack) {
				tab.goBack();
			} else if (v.getId() == R.id.navbar_btnRefresh) {
				// The refresh button doubles as stop: while spinning it stops loading, otherwise
				// it reloads whatever text is currently in the URL field.
				if (refreshButton.isSpinning()) {
					tab.stopLoading();
					refreshButton.stopSpinning();
				} else {
					tab.loadUrl(urlInput.getText().toString());
					refreshButton.startSpinning();
				}
			}
		}
	};


	public UrlInputView urlInput;
	SpinningImageView refreshButton;
	NavMenu menu;

	@Override
	public void onDismiss() {

	}

	@Override
	public void onUrlEntered(String url, String title, String favicon) {
		Tab tab = (Tab) tabRef.get();
		// Any failure while recording the search is swallowed so the URL still loads.
		try {
			if (urlInput.isSearch(url)) {
				Browser.addSearchUrl(context.getContentResolver(), url);
			}
		} catch (Throwable e) {
		}
		tab.loadUrl(UrlUtils.fixUrl(url));
	}

	@Override
	public void onQuery(String query) {

	}

	public void startSpinner() {
		if (!refreshButton.isSpinning()) refreshButton.startSpinning();
	}

	public void stopSpinner() {
		refreshButton.stopSpinning();
	}

	public void onLoadStarted() {
		startSpinner();
	}

	public void onLoadFinished() {
		stopSpinner();
	}

	public void setIcon(Bitmap icon) {
		float density = getResources().getDisplayMetrics().density;
		BitmapDrawable drawable = new BitmapDrawable(icon);
		// Icon is a 17dp square, e.g. 34 by 34 pixels at density 2.0.
		drawable.setBounds(0, 0, (int) (17f * density), (int) (17f * density));
		urlInput.setCompoundDrawables(drawable, null, null, null);
	}

	public void setStateListener(StateListener listener) {
		urlInput.setStateListener(listener);
	}

	public void setProgress(int progress) {
		this.progress = progress;
		// ClipDrawable levels run 0 to 10000, so a percentage is scaled by 100, e.g. 45 becomes
		// 4500.
		progressDrawable.setLevel(progress * 100);
		// At 100 the bar stays full for 250 ms and is then cleared, while getProgress still
		// returns 100.
		if (progress == 100) {
			postDelayed(new Runnable() {
				@Override
				public void run() {
					progressDrawable.setLevel(0);
				}
			}, 250);
		}
	}

	public int getProgress() {
		return progress;
	}
}
