/*
 * Yields at most one suggestion: the trimmed text paired with the address UrlUtils.fixUrl makes of
 * it. Each query reads the "google" provider's enabled flag, closing the settings before deciding.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;
import android.text.TextUtils;

import com.search.provider.settings.ProviderSettings;
import com.search.provider.settings.ProviderSettingsStore;
import com.welnevel.videodownloader.util.UrlUtils;

/**
 * Offers the typed text as a search while the "google" provider is switched on.
 */
class SuggestionSearchSource implements SuggestionSource {
    private final Context context;
    private Suggestion current;

    SuggestionSearchSource(Context context) {
        this.context = context;
    }

    public void query(CharSequence constraint) {
        // Cleared first, so blank text or a disabled provider leaves the count at 0.
        current = null;
        String text = constraint.toString().trim();
        if (TextUtils.isEmpty(text)) return;
        ProviderSettings settings = ProviderSettingsStore.open(context, "google");
        boolean enabled = settings.isEnabled();
        settings.close();
        // Typed text is the title and the fixed address the URL, so "example.com" offers its http
        // address and plain words a search page.
        if (enabled) current = new Suggestion(text, UrlUtils.fixUrl(text), Suggestion.ORIGIN_SEARCH);
    }

    public int getCount() {
        return current != null ? 1 : 0;
    }

    public Suggestion getCurrent() {
        return current;
    }

    public void moveToNext() {
        // Moving past the single entry empties the source.
        current = null;
    }
}
