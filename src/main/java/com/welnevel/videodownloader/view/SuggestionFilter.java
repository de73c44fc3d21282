/*
 * Filter behind the address-bar suggestion dropdown. performFiltering runs on the filter's worker
 * thread and either returns the adapter's predefined list or queries every suggestion source. In
 * the second case it stores the merged suggestions on the adapter under its lock and builds a
 * SuggestionResults. It also launches an asynchronous SuggestionFilterTask unless the adapter
 * disables it. publishResults then swaps the new results into the adapter and notifies it; the
 * adapter is held weakly throughout.
 */
package com.welnevel.videodownloader.view;

import android.text.TextUtils;
import android.widget.Filter;

import com.search.provider.settings.ProviderSettings;
import com.search.provider.settings.ProviderSettingsStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class SuggestionFilter extends Filter {
	private WeakReference adapterRef;
	
	public SuggestionFilter(SuggestionAdapter adapter) {
		this.adapterRef = new WeakReference(adapter);
	}
	
	@Override
	public CharSequence convertResultToString(Object resultValue) {
		CharSequence str;
		if (resultValue == null) {
			str = "";
		} else {
            Suggestion suggestion = (Suggestion)resultValue;
            // A suggestion is shown as its title, falling back to its URL when there is no title.
            // A null value yields an empty string.
            str = suggestion.title != null ? suggestion.title : suggestion.url;
		}
        return str;
	}

    /**
     * Starts SuggestionFilterTask with the same constraint, alongside the synchronous source
     * queries made in performFiltering.
     */
    void startFiltering(CharSequence constraint) {
        // run the async suggestion task
        if(!((SuggestionAdapter)adapterRef.get()).asyncDisabled) {
            (new SuggestionFilterTask((SuggestionAdapter)adapterRef.get())).execute(constraint);
        }
    }

    private boolean isGoogleEnabled() {
        // Opens the "google" provider settings only to read the enabled flag, then closes the
        // store straight away.
        ProviderSettings settings = ProviderSettingsStore.open(((SuggestionAdapter)adapterRef.get()).context, "google");
        boolean enabled = settings.isEnabled();
        settings.close();
        return enabled;
    }

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();

        SuggestionAdapter adapter = (SuggestionAdapter)adapterRef.get();
        if(adapter.predefinedItems == null) {
            // we do not have any predefined list

            // empty input with google disabled returns nothing
            if(TextUtils.isEmpty(constraint) && !isGoogleEnabled()) {
                // Empty input shows nothing when that provider is disabled. With values null,
                // publishResults leaves the adapter's current results untouched.
                results.count = 0;
                results.values = null;
            } else {
               startFiltering(constraint);

               // filter results
               ArrayList<Suggestion> filtered = new ArrayList<Suggestion>();
                // A null constraint skips the source queries, so the list stays empty but the
                // adapter still builds and publishes empty results.
                if(constraint != null) {
                    for(SuggestionSource source: adapter.sources) {
                        // Each query repositions the source on its new rows before collectResults
                        // reads them.
                        source.query(constraint);
                    }
                    collectResults(filtered);
                }

                // set suggestion list
                synchronized(adapter.lock) {
                    // The adapter lock guards this list, which buildResults and other adapter code
                    // read.
                    adapter.suggestions = filtered;
                }
                // create results object
                SuggestionResults r = adapter.buildResults();
                // The count reported is already capped by SuggestionResults.getCount.
                results.count = r.getCount();
                results.values = r;
            }
        } else {
            // select from predefined list
            results.count = adapter.predefinedItems.size();
            // Predefined items come back as a plain list, not a SuggestionResults, so
            // publishResults does not replace adapter.results for them.
            results.values = adapter.predefinedItems;
        }

		return results;
	}

    /**
     * Takes suggestions source by source in list order, giving each source at most the budget left
     * over by the earlier ones. Example: a maximum of 10 with sources holding 6 and 8 rows yields
     * 6 and then 4; a third source gets 0.
     */
    void collectResults(List<Suggestion> output) {
        SuggestionAdapter adapter = (SuggestionAdapter)adapterRef.get();
        int total = adapter.getMaxSuggestions();
        // loop through sources
        for(int i = 0; i < adapter.sources.size(); i++) {
            SuggestionSource source = adapter.sources.get(i);
            int limit = Math.min(source.getCount(), total);
            total -= limit;
            for(int j = 0; j< limit; j++) {
                // Reads the row the source is positioned on, then advances it.
                output.add(source.getCurrent());
                source.moveToNext();
            }
        }
    }

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		SuggestionAdapter adapter = (SuggestionAdapter)adapterRef.get();
		// Only results built from the sources replace the adapter's results and trigger a redraw.
		if (results.values instanceof SuggestionResults) {
            adapter.results = (SuggestionResults)results.values;
            adapter.notifyDataSetChanged();
		}
	}

}
