// Stand-in for one provider's settings from com.search.provider.settings.ProviderSettingsStore:
// its "enabled" flag, the boolean "<provider>.enabled" in the store's SharedPreferences.
package com.search.provider.settings;

import android.content.SharedPreferences;

public class ProviderSettings {
    private SharedPreferences prefs;
    private final String key;

    ProviderSettings(SharedPreferences prefs, String provider) {
        this.prefs = prefs;
        this.key = provider + ".enabled";
    }

    public boolean isEnabled() {
        return prefs.getBoolean(key, true);
    }

    /**
     * Ends use of these settings; later calls throw.
     */
    public void close() {
        prefs = null;
    }
}
