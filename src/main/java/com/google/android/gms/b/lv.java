/*
 * Immutable result for one histogram bucket; lu.a() builds it with share = count / total, so 3 of
 * 12 samples gives 0.25.
 */
package com.google.android.gms.b;

import com.google.android.gms.common.internal.at;

public class lv {
	// name
	public final String a;
	// lower bound
	public final double c;
	// upper bound
	public final double b;
	// share of all samples
	public final double d;
	// sample count
	public final int e;

	public lv(String name, double minBound, double maxBound, double percent, int count) {
		this.a = name;
		this.c = minBound;
		this.b = maxBound;
		this.d = percent;
		this.e = count;
	}

	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof lv)) {
			return false;
		} else {
			lv bucket = (lv) obj;
			// The share uses Double.compare, so two NaN shares (0 / 0 when lu saw no samples)
			// still match; the bounds use ==, where NaN never matches.
			return at.a(this.a, bucket.a) && this.b == bucket.b && this.c == bucket.c && this.e == bucket.e && Double.compare(this.d, bucket.d) == 0;
		}
	}

	@Override
	public int hashCode() {
		return at.a(this.a, Double.valueOf(this.b), Double.valueOf(this.c), Double.valueOf(this.d), Integer.valueOf(this.e));
	}

	@Override
	public String toString() {
		return at.a(this).a("name", this.a).a("minBound", this.c).a("maxBound", this.b).a("percent", this.d).a("count", this.e).toString();
	}
}
