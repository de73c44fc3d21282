/*
 * Implements the cursor contract over the matches computed by query: a case-insensitive substring
 * search of the visited URLs, walked by a position index.
 */
package com.welnevel.videodownloader.view;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Visited pages whose URL holds the typed text. The visited list is read off the main thread by
 * SuggestionFilterTask.
 */
class SuggestionHistorySource implements SuggestionSource {
    /**
     * volatile because SuggestionFilterTask replaces the whole array on the main thread while
     * query may read it on another; query walks whichever array it read.
     */
    volatile String[] visited = new String[0];
    private List<String> matches = new ArrayList<String>();
    private int position;

    public void query(CharSequence constraint) {
        // Blank text becomes "", which every URL contains, so all visited pages match.
        String text = constraint.toString().trim().toLowerCase(Locale.US);
        List<String> found = new ArrayList<String>();
        for (String url : visited) {
            if (url.toLowerCase(Locale.US).contains(text)) found.add(url);
        }
        matches = found;
        // A new query restarts the cursor at the first match.
        position = 0;
    }

    public int getCount() {
        // Counts what remains, not the total: 3 matches after two moveToNext calls gives 1.
        return matches.size() - position;
    }

    public Suggestion getCurrent() {
        return new Suggestion(null, matches.get(position), Suggestion.ORIGIN_HISTORY);
    }

    public void moveToNext() {
        position++;
    }
}
