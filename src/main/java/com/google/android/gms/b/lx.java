/*
 * Loads URLs through one static request queue og that all instances share, created lazily from the
 * application context under lock c. Each request method returns an ma future that the queued
 * request completes, either with a parser's result or with a plain response sent with optional
 * parameters.
 */
package com.google.android.gms.b;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.zzb;

import java.io.InputStream;
import java.util.Map;

@jr
public class lx {
	// Parser that yields null for every response.
	public static final ly a = new ly() {
		public Void a() {
			return null;
		}

		public Void a(InputStream stream) {
			return null;
		}

		@Override
		public Object b() {
			return a();
		}

		@Override
		public Object b(InputStream stream) {
			return a(stream);
		}
	};
	private static final Object c = new Object();
	private static og b;

	public lx(Context ctx) {
		// An instance must exist before either request method runs, since both use the static
		// queue.
		b = a(ctx);
	}

	private static og a(Context ctx) {

		synchronized (c) {
			if (b == null) {
				// The application context is used so the shared queue does not hold the caller's
				// context.
				b = d_2.a(ctx.getApplicationContext());
			}

			return b;
		}
	}

	public ml a(String url, ly parser) {
		ma future = new ma(this);
		b.a(new lz(url, parser, future));
		return future;
	}

	public ml a(String url, Map params) {
		ma future = new ma(this);
		// On failure the future completes with null.
		ph listener = new ph() {
			@Override
			public void a(rz error) {
				zzb.zzaE("Failed to load URL: " + url + "\n" + error.toString());
				future.a((Object) null);
			}
		};
		c_2 request = new c_2(url, future, listener) {
			@Override
			public Map a() {
				// Null params keep the request's inherited parameters.
				return params == null ? super.a() : params;
			}
		};
		b.a(request);
		return future;
	}
}
