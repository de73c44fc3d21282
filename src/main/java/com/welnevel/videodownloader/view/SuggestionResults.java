/*
 * Ordered container for the suggestions the adapter builds. items stay grouped by ascending
 * origin, counts tallies items per origin, and getCount caps what is shown at the adapter's
 * expanded or collapsed limit.
 */
package com.welnevel.videodownloader.view;

import java.util.ArrayList;

class SuggestionResults {
    final SuggestionAdapter adapter;
    // list of items
    ArrayList items;
    // number of items per origin
    int[] counts;

    SuggestionResults(SuggestionAdapter adapter) {
        this.adapter = adapter;
        this.items = new ArrayList(24);
        // Origins index this array directly, so an origin must lie between 0 and 4.
        this.counts = new int[5];
    }

    void insert(Suggestion s) {
        // add item after all items with the same or a lower origin
        int i;
        // Finds the first item with a higher origin. Example: origins [0,0,2] plus a new origin 1
        // gives index 2 and [0,0,1,2]; a new origin 0 also lands at index 2, after the existing
        // 0s, so arrival order within an origin is kept.
        for(i = 0; i < items.size(); i++) {
            Suggestion next = (Suggestion)items.get(i);
            if(s.origin >= next.origin) continue;
            else break;
        }
        items.add(i, s);

        // update relevant count buckets
        counts[s.origin]++;
    }

    int getCount() {
        // Example: 30 items with a collapsed limit of 5 shows 5, while 3 items show 3 in either
        // mode.
        int maxSize = adapter.expanded ? adapter.expandedLimit : adapter.collapsedLimit;
        return Math.min(maxSize, items.size());
    }

    /**
     * Debug text of the form "origin: title" joined by commas; an empty list gives "[]".
     */
    public String toString() {
        String output = null;
        if(items == null) output = null;
        else if(items.size() == 0) output =  "[]";
        else {
            StringBuilder sb = new StringBuilder();
            for(int i = 0; i < items.size(); i++) {
                Suggestion s = (Suggestion) items.get(i);
                sb.append(s.origin + ": " + s.title);
                if(i < (items.size() - 1))
                    sb.append(", ");
            }
            output = sb.toString();
        }
        return output;
    }
}
