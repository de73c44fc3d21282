// Stand-in for a search-provider settings store (com.search.provider.settings), as
// SuggestionFilter uses it: a small working store keeping one "enabled" flag per provider in the
// SharedPreferences file "provider_settings". Providers are enabled until set otherwise.
package com.search.provider.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class ProviderSettingsStore {
    static final String PREFS_NAME = "provider_settings";

    private ProviderSettingsStore() {
    }

    public static ProviderSettings open(Context context, String provider) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return new ProviderSettings(prefs, provider);
    }
}
