package com.welnevel.videodownloader.view;

import android.text.TextUtils;
import android.widget.Filter;

import com.search.provider.settings.ProviderSettings;
import com.search.provider.settings.ProviderSettingsStore;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

class SuggestionFilter extends Filter {
	private WeakReference adapter;
	
	public SuggestionFilter(SuggestionAdapter adapter) {
		this.adapter = new WeakReference(adapter);
	}
	
	@Override
	public CharSequence convertResultToString(Object resultValue) {
		CharSequence str;
		if (resultValue == null) {
			str = "";
		} else {
            Suggestion suggestion = (Suggestion)resultValue;
            str = suggestion.title != null ? suggestion.title : suggestion.url;
		}
        return str;
	}

    void startFiltering(CharSequence constraint) {
        // run the async suggestion task
        if(!((SuggestionAdapter)adapter.get()).asyncDisabled) {
            (new SuggestionFilterTask((SuggestionAdapter)adapter.get())).execute(new CharSequence[] { constraint });
        }
    }

    private boolean isGoogleEnabled() {
        ProviderSettings psettings = ProviderSettingsStore.open(((SuggestionAdapter)adapter.get()).context, "google");
        boolean flag = psettings.isEnabled();
        psettings.close();
        return flag;
    }

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		FilterResults results = new FilterResults();

        SuggestionAdapter a = (SuggestionAdapter)adapter.get();
        if(a.predefinedItems == null) {
            // we do not have any predefined list

            // empty input with google disabled returns nothing
            if(TextUtils.isEmpty(constraint) && !isGoogleEnabled()) {
                results.count = 0;
                results.values = null;
            } else {
               startFiltering(constraint);

               // filter results
               ArrayList<Suggestion> filtered = new ArrayList<Suggestion>();
                if(constraint != null) {
                    for(SuggestionSource source: (List<SuggestionSource>) a.sources) {
                        source.query(constraint);
                    }
                    collectResults(filtered);
                }

                // set suggestion list
                synchronized(a.lock) {
                    a.suggestions = filtered;
                }
                // create results object
                SuggestionResults r = a.buildResults();
                results.count = r.getCount();
                results.values = r;
            }
        } else {
            // select from predefined list
            results.count = a.predefinedItems.size();
            results.values = a.predefinedItems;
        }

		return results;
	}

    void collectResults(List<Suggestion> output) {
        SuggestionAdapter a = (SuggestionAdapter)adapter.get();
        int total = a.getMaxSuggestions();
        // loop through sources
        for(int i = 0; i < a.sources.size(); i++) {
            SuggestionSource source = (SuggestionSource) a.sources.get(i);
            int limit = Math.min(source.getCount(), total);
            total -= limit;
            for(int j = 0; j< limit; j++) {
                Suggestion next = source.getCurrent();
                output.add(next);
                source.moveToNext();
            }
        }
    }

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		SuggestionAdapter adapter = (SuggestionAdapter)this.adapter.get();
		if (results.values instanceof SuggestionResults) {
            adapter.results = (SuggestionResults)results.values;
            adapter.notifyDataSetChanged();
		}
	}

}
