/*
 * Extends ln: chrome clients become nj, and an SSL error yields its URL.
 */
package com.google.android.gms.b;

import android.net.http.SslError;
import android.webkit.WebChromeClient;

class lo extends ln {
	@Override
	public WebChromeClient a(mx callback) {
		return new nj(callback);
	}

	@Override
	public String a(SslError error) {
		return error.getUrl();
	}
}
