/*
 * Queued request that wraps the response bytes in a ByteArrayInputStream, has parser ly turn that
 * stream into a result, and hands the result to callback pi. a(Object) casts the delivered
 * response back to a stream.
 */
package com.google.android.gms.b;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

class lz extends nz {
	private final ly a;
	private final pi b;

	public lz(String url, ly parser, pi callback) {
		// On failure the callback gets the parser's fallback result.
		super(0, url, new ph() {
			@Override
			public void a(rz error) {
				callback.a(parser.b());
			}
		});
		this.a = parser;
		this.b = callback;
	}

	@Override
	protected pg a(mc response) {
		return pg.a(new ByteArrayInputStream(response.b), sy.a(response));
	}

	protected void a(InputStream response) {
		this.b.a(this.a.b(response));
	}

	@Override
	protected void a(Object response) {
		a((InputStream) response);
	}
}
