/*
 * Turns a JSON payload into fixed fields in one constructor pass; only the extras map, a plain
 * HashMap, can still change afterwards.
 */
package com.welnevel.videodownloader;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The values of a push payload that PushReceiver reads: the notification's "title", "alert" and
 * "image" (a picture URL), and the intent's "action", "uri", "mime", "package", "class" and
 * "extras" (an object of string values). Absent keys stay null.
 */
class NotificationConfig {
    final String title;
    final String alert;
    final String image;
    final String action;
    final String uri;
    final String mime;
    final String packageName;
    final String className;
    final Map extras = new HashMap();

    NotificationConfig(JSONObject data) {
        title = getString(data, "title");
        alert = getString(data, "alert");
        image = getString(data, "image");
        action = getString(data, "action");
        uri = getString(data, "uri");
        mime = getString(data, "mime");
        packageName = getString(data, "package");
        className = getString(data, "class");

        // A missing or non-object "extras" leaves the map empty; each value is stored through
        // optString, so a number such as 3 arrives as "3".
        JSONObject extrasData = data.optJSONObject("extras");
        if (extrasData != null) {
            for (Iterator<String> keys = extrasData.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extras.put(key, extrasData.optString(key));
            }
        }
    }

    /**
     * isNull is true both for an absent key and for a JSON null, so either yields null rather than
     * the empty string optString gives for a missing key.
     */
    private static String getString(JSONObject data, String key) {
        return data.isNull(key) ? null : data.optString(key);
    }
}
