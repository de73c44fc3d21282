package com.google.android.gms.b;

import java.util.ArrayList;
import java.util.List;

public class lu {
	// bucket names
	private final String[] a;
	// upper bounds (exclusive)
	private final double[] b;
	// lower bounds (inclusive)
	private final double[] c;
	// samples per bucket
	private final int[] d;
	// total samples
	private int e;

	/**
	 * The size comes from the upper bounds. lw.a fills all three lists at the same index, so their
	 * lengths match.
	 */
	lu(lw hb) {
		this.e = 0;
		int size = hb.b.size();
		this.a = (String[]) hb.a.toArray(new String[size]);
		this.b = this.a(hb.b);
		this.c = this.a(hb.c);
		this.d = new int[size];
	}

	private double[] a(List list) {
		double[] arr = new double[list.size()];

		for (int i = 0; i < arr.length; ++i) {
			arr[i] = ((Double) list.get(i)).doubleValue();
		}

		return arr;
	}

	public List a() {
		ArrayList buckets = new ArrayList(this.a.length);

		for (int i = 0; i < this.a.length; ++i) {
			// The share is count over total, e.g. 3 of 12 samples gives 0.25. With no samples
			// recorded it is 0.0/0.0, which is NaN.
			lv bucket = new lv(this.a[i], this.c[i], this.b[i], (double) this.d[i] / (double) this.e, this.d[i]);
			buckets.add(bucket);
		}

		return buckets;
	}

	public void a(double value) {
		// The total grows even when no bucket holds the value.
		++this.e;

		// Buckets are sorted by lower bound, so later ones cannot match once the value is below one.
		for (int i = 0; i < this.c.length; ++i) {
			// Overlapping buckets each count the value, so bucket counts can add up to more than
			// the total.
			if (this.c[i] <= value && value < this.b[i]) {
				++this.d[i];
			}

			if (value < this.c[i]) {
				break;
			}
		}
	}
}
