/*
 * Passes each delivered response to the inherited b and keeps its lx.
 */
package com.google.android.gms.b;

class ma extends mh implements pi {
	final lx a;

	ma(lx loader) {
		this.a = loader;
	}

	@Override
	public void a(Object response) {
		super.b(response);
	}
}
