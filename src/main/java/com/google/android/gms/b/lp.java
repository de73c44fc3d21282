/*
 * Extends lr with the platform default user agent, and with web settings that also let media play
 * without a user gesture.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.webkit.WebSettings;

class lp extends lr {
	@Override
	public String a(Context ctx) {
		return WebSettings.getDefaultUserAgent(ctx);
	}

	@Override
	public boolean a(Context ctx, WebSettings settings) {
		super.a(ctx, settings);
		settings.setMediaPlaybackRequiresUserGesture(false);
		return true;
	}
}
