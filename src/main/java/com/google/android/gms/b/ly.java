/*
 * Parser for response streams; b() without a stream gives the failure fallback.
 */
package com.google.android.gms.b;

import java.io.InputStream;

public interface ly {
	Object b();

	Object b(InputStream stream);
}
