/*
 * Feeds the URL field's drop-down. Filtering is done by SuggestionFilter, which is given this
 * adapter; buildResults copies the collected suggestions into a SuggestionResults, and getCount,
 * getItem and getView read only that results object. The sources list sets which providers are
 * queried, the search source first and then history. lock guards suggestions while buildResults
 * reads it.
 */
package com.welnevel.videodownloader.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The URL field's drop-down: what SuggestionFilter collected from the sources, as SuggestionResults.
 */
class SuggestionAdapter extends BaseAdapter implements Filterable {
    final Context context;
    final SuggestionHistorySource history = new SuggestionHistorySource();
    final List<SuggestionSource> sources = new ArrayList<SuggestionSource>();
    // a fixed list shown instead of the sources; none is set in this app
    List<Suggestion> predefinedItems;
    final Object lock = new Object();
    List<Suggestion> suggestions = new ArrayList<Suggestion>();
    SuggestionResults results;
    boolean asyncDisabled;
    boolean expanded;
    /**
     * getMaxSuggestions picks between these: 10 entries when expanded, 5 otherwise.
     */
    int expandedLimit = 10;
    int collapsedLimit = 5;
    private final SuggestionFilter filter = new SuggestionFilter(this);

    SuggestionAdapter(Context context) {
        this.context = context;
        sources.add(new SuggestionSearchSource(context));
        sources.add(history);
    }

    int getMaxSuggestions() {
        return expanded ? expandedLimit : collapsedLimit;
    }

    SuggestionResults buildResults() {
        SuggestionResults r = new SuggestionResults(this);
        synchronized (lock) {
            // Copied under the lock, so a results object is built from one consistent list.
            for (Suggestion s : suggestions) r.insert(s);
        }
        return r;
    }

    @Override
    public int getCount() {
        // Zero before the first filter result, so the drop-down starts empty.
        return results == null ? 0 : results.getCount();
    }

    @Override
    public Object getItem(int position) {
        return results.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as id, so ids do not follow an entry across filter runs.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        Suggestion s = (Suggestion) getItem(position);
        ((TextView) convertView.findViewById(android.R.id.text1)).setText(s.title != null ? s.title : s.url);
        ((TextView) convertView.findViewById(android.R.id.text2)).setText(s.url);
        return convertView;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
