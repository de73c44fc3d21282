// Stand-in for the Google Play services object helper (com.google.android.gms.common.internal.at):
// a(Object, Object) null-safe equals, a(Object...) hash of the values, a(Object) a to-string helper
// printing "SimpleName{name=value, ...}".
package com.google.android.gms.common.internal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class at {
    private at() {
    }

    public static boolean a(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    public static int a(Object... values) {
        return Arrays.hashCode(values);
    }

    public static b a(Object instance) {
        return new b(instance);
    }

    public static final class b {
        private final Object a;
        private final List b = new ArrayList();

        private b(Object instance) {
            this.a = instance;
        }

        public b a(String name, Object value) {
            this.b.add(name + "=" + value);
            return this;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder(this.a.getClass().getSimpleName()).append('{');
            for (int i = 0; i < this.b.size(); ++i) {
                if (i > 0) {
                    sb.append(", ");
                }
                sb.append(this.b.get(i));
            }
            return sb.append('}').toString();
        }
    }
}
