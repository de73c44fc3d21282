/*
 * Reports window attachment straight from the platform, and supplies layout params that fill the
 * parent both ways.
 */
package com.google.android.gms.b;

import android.view.View;
import android.view.ViewGroup;

class ls extends lq {
	@Override
	public boolean a(View v) {
		return v.isAttachedToWindow();
	}

	@Override
	public ViewGroup.LayoutParams d() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	}
}
