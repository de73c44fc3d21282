/*
 * Checks bucket counts, shares and order through the snapshot list that a() returns, plus the
 * equality, hash and text of each snapshot entry.
 */
package com.google.android.gms.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class HistogramTest {
    @Test
    public void bucketsInOrderCountValuesAndSnapshotsCompare() {
        lu histogram = new lw().a("high", 5, 10).a("low", 0, 5).a();
        histogram.a(1);
        histogram.a(4);
        histogram.a(7);
        histogram.a(12);

        // high was added before low, but the snapshot is expected with low first.
        List buckets = histogram.a();
        // Of the four values 1, 4, 7 and 12, two fall in low (0 to 5) and one in high (5 to 10).
        // 12 falls in neither yet still counts toward the total, giving shares 2/4 = 0.5 and 1/4 =
        // 0.25.
        assertEquals(new lv("low", 0, 5, 0.5, 2), buckets.get(0));
        assertEquals(new lv("high", 5, 10, 0.25, 1), buckets.get(1));
        assertEquals(new lv("low", 0, 5, 0.5, 2).hashCode(), buckets.get(0).hashCode());
        assertNotEquals(new lv("low", 0, 5, 0.5, 3), buckets.get(0));
        assertEquals("lv{name=high, minBound=5.0, maxBound=10.0, percent=0.25, count=1}", buckets.get(1).toString());
    }

    @Test
    public void overlappingBucketsBothCount() {
        lu histogram = new lw().a("wide", 0, 10).a("inner", 5, 8).a("narrow", 0, 5).a();
        // The single value 6 lies in both wide and inner, so each expects count 1 and share 1.0;
        // the shares need not add up to 1.
        histogram.a(6);

        List buckets = histogram.a();
        assertEquals(new lv("narrow", 0, 5, 0.0, 0), buckets.get(0));
        assertEquals(new lv("wide", 0, 10, 1.0, 1), buckets.get(1));
        assertEquals(new lv("inner", 5, 8, 1.0, 1), buckets.get(2));
    }

    @Test
    public void freshHistogramShareIsNaNAndSnapshotsStillEqual() {
        lv bucket = (lv) new lw().a("only", 0, 1).a().a().get(0);

        assertTrue(Double.isNaN(bucket.d));
        // With no values the share is 0/0 = NaN, and equality is still expected to hold with that
        // NaN.
        assertEquals(new lv("only", 0, 1, Double.NaN, 0), bucket);
    }
}
