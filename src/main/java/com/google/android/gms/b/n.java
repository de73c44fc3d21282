/*
 * Holds ten repeated int fields, a through j, reads them from an sb input, writes them to an sc
 * output and reports their size to the base class se. a(sb) loops over tags. For field number N it
 * accepts tag N*8, which carries one value per tag, and tag N*8+2, which carries a block of
 * several values. Both forms append to whatever the array already holds. a(sc) writes every
 * element under field numbers 1 to 10, and b() totals the matching sizes. c() resets all state and
 * is run by the constructor, while equals and hashCode cover the ten arrays plus state kept by se.
 */
package com.google.android.gms.b;

public final class n extends se {
    /**
     * Cache for the array returned by a(). It is volatile so that the double-checked lock in a()
     * publishes a fully built reference to threads that read k without taking the lock.
     */
    private static volatile n[] k;
    /**
     * Fields a to j pair with field numbers 1 to 10 in that order, in both a(sb) and a(sc).
     * Parsing never edits an array in place: it builds a longer copy and assigns it to the field.
     */
    public int[] a;
    public int[] b;
    public int[] c;
    public int[] d;
    public int[] e;
    public int[] f;
    public int[] g;
    public int[] h;
    public int[] i;
    public int[] j;

    /**
     * Returns one shared zero-length array of n. The first caller creates it while holding the
     * lock on si.a, and the second null check inside the lock stops two racing threads from each
     * assigning their own. Later calls see k non-null and return it without locking.
     */
    public static n[] a() {
        if (k == null) {
            synchronized (si.a) {
                if (k == null) {
                    k = new n[0];
                }
            }
        }

        return k;
    }

    /**
     * Runs c() so that a new message starts with sq.a in all ten arrays rather than null, and with
     * the inherited r_2 and s set as c() sets them.
     */
    public n() {
        c();
    }

    /**
     * Parses until tag 0, or until the inherited a(in, tag) returns false for a tag not handled
     * here, and returns this in both cases. Values are appended to the existing arrays, so parsing
     * two inputs into the same object concatenates them instead of replacing the first.
     */
    public n a(sb in) {
        while (true) {
            // Each pass of the loop reads one tag. For example, field 3 (array c) arrives either
            // as tag 24 (3*8) with a single value or as tag 26 (3*8+2) with a block.
            int tag = in.a();
            int count;

            switch (tag) {
                default:
                    // Tags not listed below go to the inherited a(in, tag). When that returns
                    // false, parsing stops and this is returned with whatever was read so far.
                    if (!a(in, tag)) return this;
                    break;
                case (0):
                    return this;
                case 8:
                    // The count from sq.a(in, 8) is exactly how many values this case reads, and
                    // the array grows by that many.
                    count = sq.a(in, 8);
                    int len = ((a == null) ? 0 : a.length);
                    // Worked example: with a holding 2 values and a count of 3, newArray has 5
                    // slots. Slots 0 and 1 are copied, slots 2 and 3 are read in the loop, and
                    // slot 4 is read after it.
                    int[] newArray = new int[count + len];

                    if (len != 0) {
                        System.arraycopy(a, 0, newArray, 0, len);
                    }

                    // Between two values in.a() consumes the next tag, and its result is
                    // discarded. The count from sq.a decides how many such tags are consumed. The
                    // last value is read after the loop without consuming a tag, so the outer
                    // loop's in.a() reads the tag that follows.
                    for (; len < newArray.length - 1; len++) {
                        newArray[len] = in.e();
                        in.a();
                    }

                    // When the count is 1 the loop makes no passes, and this read alone fills the
                    // single new slot.
                    newArray[len] = in.e();
                    a = newArray;
                    break;
                case 10:
                    // Block form of field 1. h() reads a value that is passed to c(). The result
                    // of c() is kept in oldLimit and handed to d() at the end of this case, so
                    // each c() here is paired with one d().
                    int oldLimit = in.c(in.h());
                    // The position from n() lets the block be read twice. The first pass only
                    // counts values while l() stays positive. Then e(startTag) returns to that
                    // position, and the second pass stores the values into an array sized exactly
                    // for them.
                    int startTag = in.n();
                    count = 0;

                    while (in.l() > 0) {
                        in.e();
                        count++;
                    }

                    in.e(startTag);
                    // Worked example: if a holds 1 value and the block holds 4, integerArray has 5
                    // slots and the loop reads slots 1 to 4. Unlike tag 8, no tag is read between
                    // the values of a block.
                    int length = (a == null) ? 0 : a.length;
                    int[] integerArray = new int[count + length];

                    if (length != 0) {
                        System.arraycopy(a, 0, integerArray, 0, length);
                    }

                    for (; length < integerArray.length; length++) {
                        integerArray[length] = in.e();
                    }

                    a = integerArray;
                    // Hands back the value saved from c() once every value of the block has been
                    // read, before the outer loop reads its next tag.
                    in.d(oldLimit);
                    break;
                // Cases 16 through 82 repeat the two patterns above for arrays b to j. The
                // single-value case of field N uses tag N*8, reads values with in.a() between them
                // and reads the last one after the loop. The block case uses tag N*8+2: it counts,
                // rewinds, reads and restores.
                case 16:
                    int repeatedCount = sq.a(in, 16);
                    int existing = (b == null) ? 0 : b.length;
                    int[] newIntArray = new int[repeatedCount + existing];

                    if (existing != 0) {
                        System.arraycopy(b, 0, newIntArray, 0, existing);
                    }

                    for (; existing < newIntArray.length - 1; existing++) {
                        newIntArray[existing] = in.e();
                        in.a();
                    }

                    newIntArray[existing] = in.e();
                    b = newIntArray;
                    break;
                // Field 2 in block form. Its count and its copy both target b, so changing one
                // array name without the other would mix fields.
                case 18:
                    int length2 = in.c(in.h());
                    int startTag2 = in.n();
                    count = 0;

                    while (in.l() > 0) {
                        in.e();
                        count++;
                    }

                    in.e(startTag2);
                    int lengthTotal = (b == null) ? 0 : b.length;
                    int[] newLengthArray = new int[count + lengthTotal];

                    if (lengthTotal != 0) {
                        System.arraycopy(b, 0, newLengthArray, 0, lengthTotal);
                    }

                    for (; lengthTotal < newLengthArray.length; lengthTotal++) {
                        newLengthArray[lengthTotal] = in.e();
                    }

                    b = newLengthArray;
                    in.d(length2);
                    break;
                case 24:
                    int newLenTotal = sq.a(in, 24);
                    int offsetCount = (c == null) ? 0 : c.length;
                    int[] newOffsetArray = new int[newLenTotal + offsetCount];

                    if (offsetCount != 0) {
                        System.arraycopy(c, 0, newOffsetArray, 0, offsetCount);
                    }

                    for (; offsetCount < newOffsetArray.length - 1; offsetCount++) {
                        newOffsetArray[offsetCount] = in.e();
                        in.a();
                    }

                    newOffsetArray[offsetCount] = in.e();
                    c = newOffsetArray;
                    break;
                case 26:
                    int offsetLen = in.c(in.h());
                    int startTag3 = in.n();
                    count = 0;

                    while (in.l() > 0) {
                        in.e();
                        count++;
                    }

                    in.e(startTag3);
                    int offset = (c == null) ? 0 : c.length;
                    int[] offsetArray = new int[count + offset];

                    if (offset != 0) {
                        System.arraycopy(c, 0, offsetArray, 0, offset);
                    }

                    for (; offset < offsetArray.length; offset++) {
                        offsetArray[offset] = in.e();
                    }

                    c = offsetArray;
                    in.d(offsetLen);
                    break;
                case 32:
                    int tagSize = sq.a(in, 32);
                    int widthCount = (d == null) ? 0 : d.length;
                    int[] widthArray = new int[tagSize + widthCount];

                    if (widthCount != 0) {
                        System.arraycopy(d, 0, widthArray, 0, widthCount);
                    }

                    for (; widthCount < widthArray.length - 1; widthCount++) {
                        widthArray[widthCount] = in.e();
                        in.a();
                    }

                    widthArray[widthCount] = in.e();
                    d = widthArray;
                    break;
                case 34:
                    int widthLen = in.c(in.h());
                    int startTag4 = in.n();
                    count = 0;

                    while (in.l() > 0) {
                        in.e();
                        count++;
                    }

                    in.e(startTag4);
                    int sizeW = (d == null) ? 0 : d.length;
                    int[] newWidthArray = new int[count + sizeW];

                    if (sizeW != 0) {
                        System.arraycopy(d, 0, newWidthArray, 0, sizeW);
                    }

                    for (; sizeW < newWidthArray.length; sizeW++) {
                        newWidthArray[sizeW] = in.e();
                    }

                    d = newWidthArray;
                    in.d(widthLen);
                    break;
                // Field 5 (array e) takes tag 40, which is 5*8. Its count comes from sq.a with
                // that same tag.
                case 40:
                    int sizeL = sq.a(in, 40);
                    int heightTotal = (e == null) ? 0 : e.length;
                    int[] heightArray = new int[sizeL + heightTotal];

                    if (heightTotal != 0) {
                        System.arraycopy(e, 0, heightArray, 0, heightTotal);
                    }

                    for (; heightTotal < heightArray.length - 1; heightTotal++) {
                        heightArray[heightTotal] = in.e();
                        in.a();
                    }

                    heightArray[heightTotal] = in.e();
                    e = heightArray;
                    break;
                case 42:
                    int heightLen = in.c(in.h());
                    int startTag5 = in.n();
                    count = 0;

                    while (in.l() > 0) {
                        in.e();
                        count++;
                    }

                    in.e(startTag5);
                    int heightSize = (e == null) ? 0 : e.length;
                    int[] newHeightArray = new int[count + heightSize];

                    if (heightSize != 0) {
                        System.arraycopy(e, 0, newHeightArray, 0, heightSize);
                    }

                    for (; heightSize < newHeightArray.length; heightSize++) {
                        newHeightArray[heightSize] = in.e();
                    }

                    e = newHeightArray;
                    in.d(heightLen);
                    break;
                case 48:
                    int lenSize = sq.a(in, 48);
                    int flagCount = (f == null) ? 0 : f.length;
                    int[] flagArray = new int[lenSize + flagCount];

                    if (flagCount != 0) {
                        System.arraycopy(f, 0, flagArray, 0, flagCount);
                    }

                    for (; flagCount < flagArray.length - 1; flagCount++) {
                        flagArray[flagCount] = in.e();
                        in.a();
                    }

                    flagArray[flagCount] = in.e();
                    f = flagArray;
                    break;
                case 50:
                    int flagLen = in.c(in.h());
                    int startTag6 = in.n();
                    count = 0;

                    while (in.l() > 0) {
                        in.e();
                        count++;
                    }

                    in.e(startTag6);
                    int flagSize = (f == null) ? 0 : f.length;
                    int[] newFlagArray = new int[count + flagSize];

                    if (flagSize != 0) {
                        System.arraycopy(f, 0, newFlagArray, 0, flagSize);
                    }

                    for (; flagSize < newFlagArray.length; flagSize++) {
                        newFlagArray[flagSize] = in.e();
                    }

                    f = newFlagArray;
                    in.d(flagLen);
                    break;
                case 56:
                    int flagL = sq.a(in, 56);
                    int colorCount = (g == null) ? 0 : g.length;
                    int[] colorArray = new int[flagL + colorCount];

                    if (colorCount != 0) {
                        System.arraycopy(g, 0, colorArray, 0, colorCount);
                    }

                    for (; colorCount < colorArray.length - 1; colorCount++) {
                        colorArray[colorCount] = in.e();
                        in.a();
                    }

                    colorArray[colorCount] = in.e();
                    g = colorArray;
                    break;
                case 58:
                    int colorLen = in.c(in.h());
                    int startTag7 = in.n();
                    count = 0;

                    while (in.l() > 0) {
                        in.e();
                        count++;
                    }

                    in.e(startTag7);
                    int colorSize = (g == null) ? 0 : g.length;
                    int[] newColorArray = new int[count + colorSize];

                    if (colorSize != 0) {
                        System.arraycopy(g, 0, newColorArray, 0, colorSize);
                    }

                    for (; colorSize < newColorArray.length; colorSize++) {
                        newColorArray[colorSize] = in.e();
                    }

                    g = newColorArray;
                    in.d(colorLen);
                    break;
                case 64:
                    int sizeT = sq.a(in, 64);
                    int sizeCount = (h == null) ? 0 : h.length;
                    int[] sizeArray = new int[sizeT + sizeCount];

                    if (sizeCount != 0) {
                        System.arraycopy(h, 0, sizeArray, 0, sizeCount);
                    }

                    for (; sizeCount < sizeArray.length - 1; sizeCount++) {
                        sizeArray[sizeCount] = in.e();
                        in.a();
                    }

                    sizeArray[sizeCount] = in.e();
                    h = sizeArray;
                    break;
                case 66:
                    int sizeLen = in.c(in.h());
                    int startTag8 = in.n();
                    count = 0;

                    while (in.l() > 0) {
                        in.e();
                        count++;
                    }

                    in.e(startTag8);
                    int sizeTot = (h == null) ? 0 : h.length;
                    int[] newSizeArray = new int[count + sizeTot];

                    if (sizeTot != 0) {
                        System.arraycopy(h, 0, newSizeArray, 0, sizeTot);
                    }

                    for (; sizeTot < newSizeArray.length; sizeTot++) {
                        newSizeArray[sizeTot] = in.e();
                    }

                    h = newSizeArray;
                    in.d(sizeLen);
                    break;
                // Field 9 fills the field i. Because no local named i exists in this method, the
                // bare name i refers to the field here.
                case 72:
                    int indexLen = sq.a(in, 72);
                    int indexCount = (i == null) ? 0 : i.length;
                    int[] indexArray = new int[indexLen + indexCount];

                    if (indexCount != 0) {
                        System.arraycopy(i, 0, indexArray, 0, indexCount);
                    }

                    for (; indexCount < indexArray.length - 1; indexCount++) {
                        indexArray[indexCount] = in.e();
                        in.a();
                    }

                    indexArray[indexCount] = in.e();
                    i = indexArray;
                    break;
                case 74:
                    int indexLarge = in.c(in.h());
                    int startTag9 = in.n();
                    count = 0;

                    while (in.l() > 0) {
                        in.e();
                        count++;
                    }

                    in.e(startTag9);
                    int indexTotal = (i == null) ? 0 : i.length;
                    int[] newIndexArray = new int[count + indexTotal];

                    if (indexTotal != 0) {
                        System.arraycopy(i, 0, newIndexArray, 0, indexTotal);
                    }

                    for (; indexTotal < newIndexArray.length; indexTotal++) {
                        newIndexArray[indexTotal] = in.e();
                    }

                    i = newIndexArray;
                    in.d(indexLarge);
                    break;
                // Field 10 is the last field handled. Tag 80 is 10*8, and its block form follows
                // as 82.
                case 80:
                    int rankSize = sq.a(in, 80);
                    int rankCount = (j == null) ? 0 : j.length;
                    int[] rankArray = new int[rankSize + rankCount];

                    if (rankCount != 0) {
                        System.arraycopy(j, 0, rankArray, 0, rankCount);
                    }

                    for (; rankCount < rankArray.length - 1; rankCount++) {
                        rankArray[rankCount] = in.e();
                        in.a();
                    }

                    rankArray[rankCount] = in.e();
                    j = rankArray;
                    break;
                // Block form of field 10. This is the last case and it has no break, so after
                // in.d(rankLarge) control leaves the switch at its end and the while loop reads
                // the next tag.
                case 82:
                    int rankLarge = in.c(in.h());
                    int startTag10 = in.n();
                    count = 0;

                    while (in.l() > 0) {
                        in.e();
                        count++;
                    }

                    in.e(startTag10);
                    int rankTotal = (j == null) ? 0 : j.length;
                    int[] newRankArray = new int[count + rankTotal];

                    if (rankTotal != 0) {
                        System.arraycopy(j, 0, newRankArray, 0, rankTotal);
                    }

                    for (; rankTotal < newRankArray.length; rankTotal++) {
                        newRankArray[rankTotal] = in.e();
                    }

                    j = newRankArray;
                    in.d(rankLarge);
            }
        }
    }

    /**
     * Writes every element of a to j as its own entry under field numbers 1 to 10, in field order,
     * and then calls super.a(out). A null or zero-length array writes nothing. Values that arrived
     * in a block are still written one per entry.
     */
    @Override
    public void a(sc out) throws sd {
        int index;

        if (a != null && a.length > 0) {
            for (index = 0; index < a.length; index++) {
                // Field number 1 here is read back by a(sb) under tag 8 or tag 10, both into array
                // a.
                out.a(1, a[index]);
            }
        }

        if (b != null && b.length > 0) {
            for (index = 0; index < b.length; index++) {
                out.a(2, b[index]);
            }
        }

        if (c != null && c.length > 0) {
            for (index = 0; index < c.length; index++) {
                out.a(3, c[index]);
            }
        }

        if (d != null && d.length > 0) {
            for (index = 0; index < d.length; index++) {
                out.a(4, d[index]);
            }
        }

        if (e != null && e.length > 0) {
            for (index = 0; index < e.length; index++) {
                out.a(5, e[index]);
            }
        }

        if (f != null && f.length > 0) {
            for (index = 0; index < f.length; index++) {
                out.a(6, f[index]);
            }
        }

        if (g != null && g.length > 0) {
            for (index = 0; index < g.length; index++) {
                out.a(7, g[index]);
            }
        }

        if (h != null && h.length > 0) {
            for (index = 0; index < h.length; index++) {
                out.a(8, h[index]);
            }
        }

        // this.i and the bare i name the same field here, since this method declares no local i.
        if (this.i != null && this.i.length > 0) {
            for (index = 0; index < this.i.length; index++) {
                out.a(9, this.i[index]);
            }
        }

        if (j != null && j.length > 0) {
            for (index = 0; index < j.length; index++) {
                out.a(10, j[index]);
            }
        }

        // super.a(out) runs after all ten fields, so whatever the base class writes comes after
        // them.
        super.a(out);
    }

    /**
     * Sums the base size with, for each non-empty array, sc.b of every value plus one per element.
     * Null or zero-length arrays add nothing. Worked example: for a = {5, 7} with every other
     * array empty, the result is super.b() + sc.b(5) + sc.b(7) + 2.
     */
    @Override
    protected int b() {
        int total;
        // Starts from super.b() so that the base class's own contribution is included once, before
        // the ten fields are added.
        int size = super.b();

        if (a != null && a.length > 0) {
            total = 0;

            // The local j shadows the field j only inside this loop. Later blocks that read j
            // after the loop reach the field again.
            for (int j = 0; j < a.length; j++) {
                total += sc.b(a[j]);
            }

            // The extra a.length * 1 counts one per element written by a(sc), on top of the
            // values' own sc.b sizes.
            size = size + total + a.length * 1;
        }

        if (this.b != null && this.b.length > 0) {
            total = 0;

            for (int l = 0; l < this.b.length; l++) {
                total += sc.b(this.b[l]);
            }

            size = size + total + this.b.length * 1;
        }

        if (c != null && c.length > 0) {
            total = 0;

            for (int k = 0; k < c.length; k++) {
                total += sc.b(c[k]);
            }

            size = size + total + c.length * 1;
        }

        if (d != null && d.length > 0) {
            total = 0;

            for (int m = 0; m < d.length; m++) {
                total += sc.b(d[m]);
            }

            size = size + total + d.length * 1;
        }

        if (e != null && e.length > 0) {
            total = 0;

            for (int i1 = 0; i1 < e.length; i1++) {
                total += sc.b(e[i1]);
            }

            size = size + total + e.length * 1;
        }

        if (f != null && f.length > 0) {
            total = 0;

            for (int i1 = 0; i1 < f.length; i1++) {
                total += sc.b(f[i1]);
            }

            size = size + total + f.length * 1;
        }

        if (g != null && g.length > 0) {
            total = 0;

            for (int i1 = 0; i1 < g.length; i1++) {
                total += sc.b(g[i1]);
            }

            size = size + total + g.length * 1;
        }

        if (h != null && h.length > 0) {
            total = 0;

            for (int i1 = 0; i1 < h.length; i1++) {
                total += sc.b(h[i1]);
            }

            size = size + total + h.length * 1;
        }

        if (this.i != null && this.i.length > 0) {
            total = 0;

            for (int i1 = 0; i1 < this.i.length; i1++) {
                total += sc.b(this.i[i1]);
            }

            size = size + total + this.i.length * 1;
        }

        if (j != null && j.length > 0) {
            total = 0;

            for (int i1 = 0; i1 < j.length; i1++) {
                total += sc.b(j[i1]);
            }

            size = size + total + j.length * 1;
        }

        return size;
    }

    /**
     * Exposes a(sb) through the base type sk. Callers holding an sk parse through the same loop
     * and get this same object back.
     */
    @Override
    public sk b(sb in) {
        return a(in);
    }

    /**
     * Resets all ten arrays to the shared sq.a, sets the inherited r_2 and s to null and -1, and
     * returns this for chaining. Every array then refers to the same sq.a object, so code must
     * assign a new array to a field rather than write into its elements, or every reset message
     * would see the change.
     */
    public n c() {
        a = sq.a;
        b = sq.a;
        c = sq.a;
        d = sq.a;
        e = sq.a;
        f = sq.a;
        g = sq.a;
        h = sq.a;
        this.i = sq.a;
        j = sq.a;
        r_2 = null;
        s = -1;
        return this;
    }

    /**
     * Equal only to another n whose ten arrays match pair by pair under si.a and whose inherited
     * state matches under a(other). The && chain stops at the first pair that differs.
     */
    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof n)) {
            return false;
        }
        n other = (n) obj;

        if (!(si.a(a, other.a)
                && si.a(b, other.b)
                && si.a(c, other.c)
                && si.a(d, other.d)
                && si.a(e, other.e)
                && si.a(f, other.f)
                && si.a(g, other.g)
                && si.a(h, other.h)
                && si.a(this.i, other.i)
                && si.a(j, other.j)
                && a(other))) {
            z = false;
        }

        return z;
    }

    /**
     * Folds the ten array hashes from si.a in field order with the multiplier 31, seeded by 17*31
     * = 527, and ends with the inherited d(). It covers the same fields that equals compares. If
     * every si.a result and d() were 0, the result would be 527 times 31 to the tenth power,
     * wrapped in int arithmetic.
     */
    @Override
    public int hashCode() {
        return ((((((((((si.a(a) + 17 * 31) * 31
                + si.a(b)) * 31 + si.a(c)) * 31
                + si.a(d)) * 31 + si.a(e)) * 31
                + si.a(f)) * 31 + si.a(g)) * 31
                + si.a(h)) * 31 + si.a(this.i)) * 31
                + si.a(j)) * 31 + d();
    }
}
