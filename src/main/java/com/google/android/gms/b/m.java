/*
 * Holds one message's fields and moves them to and from a tagged binary encoding through sb and
 * sc. a(sb) reads tags until tag 0 or one that neither it nor the superclass handles. a(sc) writes
 * every non-default field in ascending field number, and b() computes the byte size a(sc) will
 * produce, so the two must change together. The constructor calls a() for defaults, but parsing
 * does not reset, so parsing into a used instance appends to its repeated fields and overwrites
 * its scalars. equals and hashCode cover every declared field and then defer to inherited state
 * through a(m) and d().
 */
package com.google.android.gms.b;

public final class m extends se {
	/**
	 * Repeated strings, written as field 19 and read under tag 154; null entries are skipped on
	 * write.
	 */
	public String a[];
	/**
	 * Repeated strings, field 1 (tag 10).
	 */
	public String b[];
	/**
	 * Nested r messages, field 2 (tag 18).
	 */
	public r c[];
	/**
	 * Nested l messages, field 3 (tag 26).
	 */
	public l d[];
	/**
	 * Fields 4, 5 and 6 (tags 34, 42, 50) share element type i but are kept and encoded
	 * separately.
	 */
	public i e[];
	public i f[];
	public i g[];
	/**
	 * Nested n messages, field 7 (tag 58).
	 */
	public n h[];
	/**
	 * Strings for fields 9, 10, 12 and 13; a(sc) and b() call equals on them, so they must not be
	 * null.
	 */
	public String i_3;
	public String j;
	/**
	 * Defaults to "0", not empty, and is written only when it differs from "0".
	 */
	public String k;
	public String l_2;
	/**
	 * Nested h message, field 14; null means absent.
	 */
	public h m;
	/**
	 * Float field 15 (tag 125).
	 */
	public float n_2;
	/**
	 * Field 18, written only when true.
	 */
	public boolean o;
	/**
	 * Repeated strings, field 16 (tag 130).
	 */
	public String p[];
	/**
	 * Int field 17, written only when nonzero.
	 */
	public int q;

	public m() {
		this.a();
	}

	/**
	 * Sets scalars to the values a(sc) and b() treat as absent (empty strings, "0" for k, null m,
	 * zero, false) and sets arrays from sq.f or each element type's a(); returns this.
	 */
	public m a() {
		this.a = sq.f;
		this.b = sq.f;
		this.c = r.a();
		this.d = l.a();
		this.e = i.a();
		this.f = i.a();
		this.g = i.a();
		this.h = n.a();
		this.i_3 = "";
		this.j = "";
		this.k = "0";
		this.l_2 = "";
		this.m = null;
		this.n_2 = 0.0F;
		this.o = false;
		this.p = sq.f;
		this.q = 0;
		// Resets two inherited fields too.
		this.r_2 = null;
		this.s = -1;
		return this;
	}

	public m a(sb input) {
		while (true) {
			// Each tag is the field number times eight plus a wire-type part, so field 15 becomes
			// 125 and field 17 becomes 136.
			int tag = input.a();
			String[] arrstring;
			r adSlotProtoArray[];
			l adUnitProtoArray[];
			i adSizeProtoArray[];
			i adSizeProtoArray2[];
			i adSizeProtoArray3[];
			n adProtoArray[];
			String[] arrstring2;
			switch (tag) {
				default:
					// Unknown tags go to the superclass; if it returns false, control falls into
					// case 0 and parsing stops.
					if (this.a(input, tag)) break;
				case 0:
					return this;
				case 10:
					// A run of entries with this tag is appended after any entries already held:
					// if b holds 2 and the run has 3, a 5-slot array keeps the old 2 and fills
					// slots 2 to 4.
					int arrayLength = sq.a(input, 10);
					int index;

					// A null array counts as empty, so a field set to null still parses.
					if (this.b == null) {
						index = 0;
					} else {
						index = this.b.length;
					}

					arrstring = new String[arrayLength + index];
					if (index != 0) {
						System.arraycopy(this.b, 0, arrstring, 0, index);
					}

					// input.a() between entries consumes the repeated tag; the last entry is read
					// without it, because the outer loop reads the next tag.
					while (index < arrstring.length - 1) {
						arrstring[index] = input.g();
						input.a();
						++index;
					}

					arrstring[index] = input.g();
					this.b = arrstring;
					break;
				case 18:
					// Same append pattern as field 1, except that each entry is a new r filled as
					// a nested message.
					int arrayLength1 = sq.a(input, 18);
					int index1;

					if (this.c == null) {
						index1 = 0;
					} else {
						index1 = this.c.length;
					}

					adSlotProtoArray = new r[arrayLength1 + index1];
					if (index1 != 0) {
						System.arraycopy(this.c, 0, adSlotProtoArray, 0, index1);
					}

					while (index1 < adSlotProtoArray.length - 1) {
						adSlotProtoArray[index1] = new r();
						input.a(adSlotProtoArray[index1]);
						input.a();
						++index1;
					}

					adSlotProtoArray[index1] = new r();
					input.a(adSlotProtoArray[index1]);
					this.c = adSlotProtoArray;
					break;
				case 26:
					int arrayLength2 = sq.a(input, 26);
					int index2;

					if (this.d == null) {
						index2 = 0;
					} else {
						index2 = this.d.length;
					}

					adUnitProtoArray = new l[arrayLength2 + index2];
					if (index2 != 0) {
						System.arraycopy(this.d, 0, adUnitProtoArray, 0, index2);
					}

					while (index2 < adUnitProtoArray.length - 1) {
						adUnitProtoArray[index2] = new l();
						input.a(adUnitProtoArray[index2]);
						input.a();
						++index2;
					}

					adUnitProtoArray[index2] = new l();
					input.a(adUnitProtoArray[index2]);
					this.d = adUnitProtoArray;
					break;
				case 34:
					int arrayLength3 = sq.a(input, 34);
					int index3;

					if (this.e == null) {
						index3 = 0;
					} else {
						index3 = this.e.length;
					}

					adSizeProtoArray = new i[arrayLength3 + index3];
					if (index3 != 0) {
						System.arraycopy(this.e, 0, adSizeProtoArray, 0, index3);
					}

					while (index3 < adSizeProtoArray.length - 1) {
						adSizeProtoArray[index3] = new i();
						input.a(adSizeProtoArray[index3]);
						input.a();
						++index3;
					}

					adSizeProtoArray[index3] = new i();
					input.a(adSizeProtoArray[index3]);
					this.e = adSizeProtoArray;
					break;
				case 42:
					int arrayLength4 = sq.a(input, 42);
					int index4;

					if (this.f == null) {
						index4 = 0;
					} else {
						index4 = this.f.length;
					}

					adSizeProtoArray2 = new i[arrayLength4 + index4];
					if (index4 != 0) {
						System.arraycopy(this.f, 0, adSizeProtoArray2, 0, index4);
					}

					while (index4 < adSizeProtoArray2.length - 1) {
						adSizeProtoArray2[index4] = new i();
						input.a(adSizeProtoArray2[index4]);
						input.a();
						++index4;
					}

					adSizeProtoArray2[index4] = new i();
					input.a(adSizeProtoArray2[index4]);
					this.f = adSizeProtoArray2;
					break;
				case 50:
					int arrayLength5 = sq.a(input, 50);
					int index5;

					if (this.g == null) {
						index5 = 0;
					} else {
						index5 = this.g.length;
					}

					adSizeProtoArray3 = new i[arrayLength5 + index5];
					if (index5 != 0) {
						System.arraycopy(this.g, 0, adSizeProtoArray3, 0, index5);
					}

					while (index5 < adSizeProtoArray3.length - 1) {
						adSizeProtoArray3[index5] = new i();
						input.a(adSizeProtoArray3[index5]);
						input.a();
						++index5;
					}

					adSizeProtoArray3[index5] = new i();
					input.a(adSizeProtoArray3[index5]);
					this.g = adSizeProtoArray3;
					break;
				case 58:
					int arrayLength6 = sq.a(input, 58);
					int index6;

					if (this.h == null) {
						index6 = 0;
					} else {
						index6 = this.h.length;
					}

					adProtoArray = new n[arrayLength6 + index6];
					if (index6 != 0) {
						System.arraycopy(this.h, 0, adProtoArray, 0, index6);
					}

					while (index6 < adProtoArray.length - 1) {
						adProtoArray[index6] = new n();
						input.a(adProtoArray[index6]);
						input.a();
						++index6;
					}

					adProtoArray[index6] = new n();
					input.a(adProtoArray[index6]);
					this.h = adProtoArray;
					break;
				case 74:
					this.i_3 = input.g();
					break;
				case 82:
					this.j = input.g();
					break;
				case 98:
					this.k = input.g();
					break;
				case 106:
					this.l_2 = input.g();
					break;
				case 114:
					// A repeated occurrence reads into the existing h instead of replacing it.
					if (this.m == null) {
						this.m = new h();
					}

					input.a(this.m);
					break;
				case 125:
					this.n_2 = input.c();
					break;
				case 130:
					int arrayLength7 = sq.a(input, 130);
					int index7;

					if (this.p == null) {
						index7 = 0;
					} else {
						index7 = this.p.length;
					}

					arrstring2 = new String[arrayLength7 + index7];
					if (index7 != 0) {
						System.arraycopy(this.p, 0, arrstring2, 0, index7);
					}

					while (index7 < arrstring2.length - 1) {
						arrstring2[index7] = input.g();
						input.a();
						++index7;
					}

					arrstring2[index7] = input.g();
					this.p = arrstring2;
					break;
				case 136:
					this.q = input.e();
					break;
				case 144:
					this.o = input.f();
					break;
				case 154:
					// Field 19 reuses the field-1 buffer variable, but the result goes to a, not
					// b.
					int arrayLength8 = sq.a(input, 154);
					int index8;

					if (this.a == null) {
						index8 = 0;
					} else {
						index8 = this.a.length;
					}

					arrstring = new String[arrayLength8 + index8];
					if (index8 != 0) {
						System.arraycopy(this.a, 0, arrstring, 0, index8);
					}

					while (index8 < arrstring.length - 1) {
						arrstring[index8] = input.g();
						input.a();
						++index8;
					}

					arrstring[index8] = input.g();
					this.a = arrstring;
					break;
			}
		}
	}

	/**
	 * Writes in ascending field number, skips defaults, and lets the superclass append its part
	 * last.
	 */
	@Override
	public void a(sc output)
			throws sd {
		int i;
		// A null or zero-length array writes nothing, and null entries inside an array are
		// skipped.
		if (this.b != null && this.b.length > 0) {
			for (i = 0; i < this.b.length; ++i) {
				String str2 = this.b[i];
				if (str2 != null) {
					output.a(1, str2);
				}
			}
		}

		r adSlotProto;
		if (this.c != null && this.c.length > 0) {
			for (i = 0; i < this.c.length; ++i) {
				adSlotProto = this.c[i];
				if (adSlotProto != null) {
					output.a(2, adSlotProto);
				}
			}
		}

		l localAdUnitProto;
		if (this.d != null && this.d.length > 0) {
			for (i = 0; i < this.d.length; ++i) {
				localAdUnitProto = this.d[i];
				if (localAdUnitProto != null) {
					output.a(3, localAdUnitProto);
				}
			}
		}

		i adSizeProto;
		if (this.e != null && this.e.length > 0) {
			for (i = 0; i < this.e.length; ++i) {
				adSizeProto = this.e[i];
				if (adSizeProto != null) {
					output.a(4, adSizeProto);
				}
			}
		}

		if (this.f != null && this.f.length > 0) {
			for (i = 0; i < this.f.length; ++i) {
				adSizeProto = this.f[i];
				if (adSizeProto != null) {
					output.a(5, adSizeProto);
				}
			}
		}

		if (this.g != null && this.g.length > 0) {
			for (i = 0; i < this.g.length; ++i) {
				adSizeProto = this.g[i];
				if (adSizeProto != null) {
					output.a(6, adSizeProto);
				}
			}
		}

		n adProto;
		if (this.h != null && this.h.length > 0) {
			for (i = 0; i < this.h.length; ++i) {
				adProto = this.h[i];
				if (adProto != null) {
					output.a(7, adProto);
				}
			}
		}

		if (!this.i_3.equals("")) {
			output.a(9, this.i_3);
		}

		if (!this.j.equals("")) {
			output.a(10, this.j);
		}

		if (!this.k.equals("0")) {
			output.a(12, this.k);
		}

		if (!this.l_2.equals("")) {
			output.a(13, this.l_2);
		}

		if (this.m != null) {
			output.a(14, this.m);
		}

		// The value is compared by bits, so -0.0F, whose bits differ from 0.0F, is still written,
		// and so is NaN.
		if (Float.floatToIntBits(this.n_2) != Float.floatToIntBits(0.0F)) {
			output.a(15, this.n_2);
		}

		String str;
		if (this.p != null && this.p.length > 0) {
			for (i = 0; i < this.p.length; ++i) {
				str = this.p[i];
				if (str != null) {
					output.a(16, str);
				}
			}
		}

		if (this.q != 0) {
			output.a(17, this.q);
		}

		if (this.o) {
			output.a(18, this.o);
		}

		if (this.a != null && this.a.length > 0) {
			for (i = 0; i < this.a.length; ++i) {
				str = this.a[i];
				if (str != null) {
					output.a(19, str);
				}
			}
		}

		super.a(output);
	}

	/**
	 * Mirrors a(sc) field for field, starting from the superclass's size.
	 */
	@Override
	protected int b() {
		int output = super.b();
		int size = 0;
		String str2;
		int i;
		if (this.b != null && this.b.length > 0) {
			int size2 = 0;
			i = 0;

			for (int k = 0; k < this.b.length; ++k) {
				str2 = this.b[k];
				if (str2 != null) {
					++i;
					size2 += sc.b(str2);
				}
			}

			// Each non-null entry's length comes from sc.b(str), which carries no tag, so one tag
			// byte per entry is added: 3 entries sized 5 give 15 + 3 = 18.
			output += size2 + i * 1;
		}

		r localAdSlotProto;
		if (this.c != null && this.c.length > 0) {
			for (i = 0; i < this.c.length; ++i) {
				localAdSlotProto = this.c[i];
				if (localAdSlotProto != null) {
					// Nested entries add sc.c with their field number and no separate tag bytes,
					// unlike the repeated strings.
					output += sc.c(2, localAdSlotProto);
				}
			}
		}

		l localAdUnitProto;
		if (this.d != null && this.d.length > 0) {
			for (i = 0; i < this.d.length; ++i) {
				localAdUnitProto = this.d[i];
				if (localAdUnitProto != null) {
					output += sc.c(3, localAdUnitProto);
				}
			}
		}

		i adSizeProto;
		if (this.e != null && this.e.length > 0) {
			for (i = 0; i < this.e.length; ++i) {
				adSizeProto = this.e[i];
				if (adSizeProto != null) {
					output += sc.c(4, adSizeProto);
				}
			}
		}

		if (this.f != null && this.f.length > 0) {
			for (i = 0; i < this.f.length; ++i) {
				adSizeProto = this.f[i];
				if (adSizeProto != null) {
					output += sc.c(5, adSizeProto);
				}
			}
		}

		if (this.g != null && this.g.length > 0) {
			for (i = 0; i < this.g.length; ++i) {
				adSizeProto = this.g[i];
				if (adSizeProto != null) {
					output += sc.c(6, adSizeProto);
				}
			}
		}

		n adProto;
		if (this.h != null && this.h.length > 0) {
			for (i = 0; i < this.h.length; ++i) {
				adProto = this.h[i];
				if (adProto != null) {
					output += sc.c(7, adProto);
				}
			}
		}

		if (!this.i_3.equals("")) {
			output += sc.b(9, this.i_3);
		}

		if (!this.j.equals("")) {
			output += sc.b(10, this.j);
		}

		if (!this.k.equals("0")) {
			output += sc.b(12, this.k);
		}

		if (!this.l_2.equals("")) {
			output += sc.b(13, this.l_2);
		}

		if (this.m != null) {
			output += sc.c(14, this.m);
		}

		if (Float.floatToIntBits(this.n_2) != Float.floatToIntBits(0.0F)) {
			output += sc.b(15, this.n_2);
		}

		String str;
		if (this.p != null && this.p.length > 0) {
			i = 0;

			for (int k = 0; k < this.p.length; ++k) {
				str = this.p[k];
				if (str != null) {
					++i;
					size += sc.b(str);
				}
			}

			// Tags 130 and 154 are above 127, so each takes two varint bytes per entry.
			output += size + i * 2;
		}

		if (this.q != 0) {
			output += sc.b(17, this.q);
		}

		if (this.o) {
			output += sc.b(18, this.o);
		}

		if (this.a != null && this.a.length > 0) {
			i = 0;
			size = 0;

			for (int k = 0; k < this.a.length; ++k) {
				str2 = this.a[k];
				if (str2 != null) {
					++i;
					size += sc.b(str2);
				}
			}

			// Same two-byte tag rule as field 16.
			output += size + i * 2;
		}

		return output;
	}

	@Override
	public sk b(sb input) {
		// Generic parse entry; it delegates to a(sb) and returns this.
		return this.a(input);
	}

	@Override
	public boolean equals(Object obj) {
		boolean equals = false;
		if (obj == this) {
			equals = true;
		} else if (obj instanceof m) {
			m proto = (m) obj;
			if (si.a(this.a, proto.a) && si.a(this.b, proto.b) && si.a(this.c, proto.c) && si.a(this.d, proto.d) && si.a(this.e, proto.e) && si.a(this.f, proto.f)
					&& si.a(this.g, proto.g) && si.a(this.h, proto.h) && (this.i_3 == null ? proto.i_3 == null : this.i_3.equals(proto.i_3)) && (this.j == null ? proto.j == null : this.j.equals(proto.j))
					&& (this.k == null ? proto.k == null : this.k.equals(proto.k)) && (this.l_2 == null ? proto.l_2 == null : this.l_2.equals(proto.l_2)) && (this.m == null ? proto.m == null : this.m.equals(proto.m))
					&& Float.floatToIntBits(this.n_2) == Float.floatToIntBits(proto.n_2) && this.o == proto.o && si.a(this.p, proto.p) && this.q == proto.q) {
				// All declared fields match, so the result now rests on the inherited comparison
				// a(m).
				equals = this.a(proto);
			}
		}

		return equals;
	}

	@Override
	public int hashCode() {
		// The seed 527 is 17 times 31, and each field is folded in as hash = hash * 31 + value.
		int code = ((((((((si.a(this.a) + 527) * 31 + si.a(this.b)) * 31 + si.a(this.c)) * 31 + si.a(this.d)) * 31 + si.a(this.e)) * 31 + si.a(this.f)) * 31 + si.a(this.g)) * 31 + si.a(this.h)) * 31;
		code = ((this.i_3 == null ? 0 : this.i_3.hashCode()) + code) * 31;
		code = ((this.j == null ? 0 : this.j.hashCode()) + code) * 31;
		code = ((this.k == null ? 0 : this.k.hashCode()) + code) * 31;
		code = ((((this.l_2 == null ? 0 : this.l_2.hashCode()) + code) * 31 + (this.m != null ? this.m.hashCode() : 0)) * 31 + Float.floatToIntBits(this.n_2)) * 31;
		// 1231 and 1237 match Boolean.hashCode for true and false; the inherited d() is folded in
		// last.
		return ((((this.o ? 1231 : 1237) + code) * 31 + si.a(this.p)) * 31 + this.q) * 31 + this.d();
	}
}
