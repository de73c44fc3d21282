/*
 * Applies fixed Android platform calls: wraps callbacks in nh and ni clients, reads URI query
 * names, configures downloads, WebView settings, window flags and view layer types, and pauses or
 * resumes a WebView. Every method returns true once its calls finish.
 */
package com.google.android.gms.b;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.Set;

class ln extends lm {
	@Override
	public WebChromeClient a(mx callback) {
		return new nh(callback);
	}

	@Override
	public my a(mx callback, boolean parseResponse) {
		return new ni(callback, parseResponse);
	}

	@Override
	public Set a(Uri uri) {
		return uri.getQueryParameterNames();
	}

	@Override
	public boolean a(DownloadManager.Request request) {
		// The download is scanned by the media scanner, and its notification stays visible after
		// completion.
		request.allowScanningByMediaScanner();
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		return true;
	}

	@Override
	public boolean a(Context ctx, WebSettings settings) {
		// The app cache is set up only when a cache directory exists; database and DOM storage are
		// enabled either way.
		if (ctx.getCacheDir() != null) {
			settings.setAppCachePath(ctx.getCacheDir().getAbsolutePath());
			settings.setAppCacheMaxSize(0L);
			settings.setAppCacheEnabled(true);
		}
		settings.setDatabasePath(ctx.getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
		settings.setDatabaseEnabled(true);
		settings.setDomStorageEnabled(true);
		// Pinch zoom stays on while the on-screen zoom buttons are hidden.
		settings.setDisplayZoomControls(false);
		settings.setBuiltInZoomControls(true);
		settings.setSupportZoom(true);
		return true;
	}

	@Override
	public boolean a(Window wnd) {
		// Flag and mask are the same value, so only that bit is set and other window flags are
		// kept.
		wnd.setFlags(16777216, 16777216);
		return true;
	}

	@Override
	public boolean a(WebView wv) {
		wv.onPause();
		return true;
	}

	@Override
	public boolean b(View v) {
		v.setLayerType(View.LAYER_TYPE_NONE, null);
		return true;
	}

	@Override
	public boolean b(WebView wv) {
		wv.onResume();
		return true;
	}

	@Override
	public boolean c(View v) {
		v.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
		return true;
	}
}
