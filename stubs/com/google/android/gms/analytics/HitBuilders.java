// Stand-in for Google Analytics' hit builders (com.google.android.gms.analytics.HitBuilders):
// EventBuilder with a(category), b(action), c(label) and build(), as AnalyticsTracker chains them.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class HitBuilders {
    public static class EventBuilder {
        private final Map<String, String> hit = new HashMap<>();

        public EventBuilder() {
            // Keys here lack the "&" prefix that the real Analytics library puts on hit
            // parameters.
            hit.put("t", "event");
        }

        public EventBuilder a(String category) {
            hit.put("ec", category);
            return this;
        }

        public EventBuilder b(String action) {
            hit.put("ea", action);
            return this;
        }

        public EventBuilder c(String label) {
            hit.put("el", label);
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<>(hit);
        }
    }
}
