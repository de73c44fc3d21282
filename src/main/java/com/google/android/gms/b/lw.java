package com.google.android.gms.b;

import java.util.ArrayList;
import java.util.List;

public class lw {
	// bucket names
	final List a = new ArrayList();
	// upper bounds
	final List b = new ArrayList();
	// lower bounds
	final List c = new ArrayList();

	/**
	 * lu copies the lists into arrays, so buckets added later do not reach a histogram already
	 * built.
	 */
	public lu a() {
		return new lu(this);
	}

	/**
	 * Inserts before the first bucket with a higher lower bound, or the same lower and a higher
	 * upper bound. Ties go after existing ones. Adding (0,10), (5,8), (0,5) yields (0,5), (0,10),
	 * (5,8).
	 */
	public lw a(String name, double minBound, double maxBound) {
		// Keep buckets ordered by lower bound, then by upper bound.
		int i;
		for (i = 0; i < this.a.size(); ++i) {
			double min = ((Double) this.c.get(i)).doubleValue();
			double max = ((Double) this.b.get(i)).doubleValue();
			if (minBound < min || min == minBound && maxBound < max) {
				break;
			}
		}

		// All three lists take the same index so they stay parallel.
		this.a.add(i, name);
		this.c.add(i, Double.valueOf(minBound));
		this.b.add(i, Double.valueOf(maxBound));
		return this;
	}
}
